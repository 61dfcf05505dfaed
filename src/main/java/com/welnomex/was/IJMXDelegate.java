package com.welnomex.was;

import com.ibm.websphere.management.configservice.ConfigService;

import java.util.Set;

import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * Access to the WebSphere configuration through JMX. JMXDelegateBase builds
 * getDeployedApplications and the variable lookup on the other methods, so an implementation
 * supplies the MBean lookups and the cell, node and process names. A null from either
 * getMBeanConfigObjects is read there as "nothing found".
 */
public interface IJMXDelegate
{
    /**
     * Interface fields are implicitly public static final. JMXIdentifiers declares a field with
     * the same name, so a class implementing both must declare its own or qualify the reference.
     */
    static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n" +
		    "5724-L62\n\n" +
		    "(C) Copyright Acme 2004, 2006 All Rights Reserved.\n\n" +
		    "US Government Users Restricted Rights - Use, duplication or\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with Acme.\n\n" +
		    "@(#)11 1.1 ppe.probe/src/java/com/welnomex/was/IJMXDelegate.java, am_ppe.probe, itcam6, 20070630_FP6 7/9/07 12:26:51\n\n";

    /**
     * This method gets an instance to the WAS' config service
     */
    public ConfigService getConfigService();

    /**
     * This method gets information of MBeans in config repository based on its type.
     *
     * @param type type of MBeans needed.
     * @return ObjectName instances of the requested MBeans. Returns null if no suitable MBeans could be found.
     */
    public ObjectName[] getMBeanConfigObjects(String type);

    /**
     * Same as the other getMBeanConfigObjects, but this one allows caller to limit further on the context to look
     * at. For example, this method can be used (with type = "ServerEntry" and a node and cell context) to get a
     * list of all servers in a particular node.
     *
     * @param type        type of MBeans needed.
     * @param contextName context in which searching for the MBeans is to be limited to.
     * @return Same as other method.
     */
    public ObjectName[] getMBeanConfigObjects(String type, String contextName);

    /**
     * Get attributes from MBeans in configuration repository.
     *
     * @param objName   Name of MBean.
     * @param attrNames Attribute desried.
     * @return AttributeList containing requested attributes. Returns null if objName or attrNames are invalid, or if
     *         attributes could not be gotten for some reason.
     */
    public AttributeList getConfigObjAttributes(ObjectName objName, String[] attrNames);

    /**
     * Gets a set of successfully deployed applications. Note that this list comes from the "Deployment" config object
     * which contains the list of applications enabled for launch at deployment, whether deployed or not (based on URI).
     * This list does not say if applications are up and running.
     *
     * @return a non-null set of deployed applications as Strings. Entries point to the full deployed application path.
     */
    public Set getDeployedApplications();

    /**
     * Gets the name of the cell.
     */
    public String getCellName();

    /**
     * Gets the name of the node.
     */
    public String getNodeName();

    /**
     * Gets the name of the server process.
     */
    public String getProcessName();
}
