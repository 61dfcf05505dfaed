/*
 * Stand-in for WebSphere Application Server's ConfigService interface, which no registry serves.
 */
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.Session;

import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * WAS's service over its configuration repository.
 */
public interface ConfigService
{
    /**
     * Gets the config objects at a containment path such as "Cell=c1:Node=n1".
     */
    public ObjectName[] resolve(Session session, String containmentPath) throws Exception;

    /**
     * Gets the config objects of the pattern's type at or below the scope (the whole cell when scope is null).
     */
    public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query)
        throws Exception;

    /**
     * Gets the named attributes of a config object, in the order asked.
     */
    public AttributeList getAttributes(Session session, ObjectName configObject, String[] attributeNames,
        boolean includeTypeInfo) throws Exception;
}
