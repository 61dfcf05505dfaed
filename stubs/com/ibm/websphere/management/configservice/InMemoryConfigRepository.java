/*
 * Stand-in for the configuration repository of WebSphere Application Server, which is a host program and is
 * not rebuilt: an in-memory repository, filled by whoever plays WAS (the example, the tests), that answers
 * WAS's config and admin services from what was added to it.
 */
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * An in-memory config repository of one server process.
 */
public class InMemoryConfigRepository implements ConfigService, AdminService
{
    private final String cellName_;
    private final String nodeName_;
    private final String processName_;

    /**
     * Containment path of each config object, in the order added.
     */
    private final LinkedHashMap paths_ = new LinkedHashMap();
    private final LinkedHashMap attributes_ = new LinkedHashMap();

    /**
     * Creates an empty repository of the given server process.
     */
    public InMemoryConfigRepository(String cellName, String nodeName, String processName)
    {
        cellName_ = cellName;
        nodeName_ = nodeName;
        processName_ = processName;
    }

    /**
     * Adds a config object.
     *
     * @param containmentPath path such as "Cell=c1:Node=n1:VariableMap=:VariableSubstitutionEntry=ROOT"; its last
     *                        segment gives the object's type and display name.
     * @param attributes      the object's attributes.
     * @return the object's name.
     */
    public ObjectName add(String containmentPath, AttributeList attributes) throws Exception
    {
        String last = containmentPath.substring(containmentPath.lastIndexOf(':') + 1);
        String type = last.substring(0, last.indexOf('='));
        ObjectName objName = new ObjectName("WebSphere:_Websphere_Config_Data_Type=" + type +
            ",_Websphere_Config_Data_Display_Name=" + last.substring(last.indexOf('=') + 1) +
            ",_Websphere_Config_Data_Id=" + type + "_" + (paths_.size() + 1));
        paths_.put(objName, containmentPath);
        attributes_.put(objName, attributes);
        return objName;
    }

    public ObjectName[] resolve(Session session, String containmentPath)
    {
        ArrayList result = new ArrayList();
        for (Iterator iter = paths_.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (entry.getValue().equals(containmentPath)) {
                result.add(entry.getKey());
            }
        }
        return (ObjectName[]) result.toArray(new ObjectName[result.size()]);
    }

    /**
     * Session and query are ignored here, whereas WAS's config service also applies the query
     * expression.
     */
    public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query)
    {
        String type = pattern.getKeyProperty("_Websphere_Config_Data_Type");
        String scopePath = scope == null ? null : (String) paths_.get(scope);
        ArrayList result = new ArrayList();
        for (Iterator iter = paths_.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            ObjectName objName = (ObjectName) entry.getKey();
            String path = (String) entry.getValue();
            if (type.equals(objName.getKeyProperty("_Websphere_Config_Data_Type")) && (scope == null ||
                path.equals(scopePath) || path.startsWith(scopePath + ":"))) {
                result.add(objName);
            }
        }
        return (ObjectName[]) result.toArray(new ObjectName[result.size()]);
    }

    public AttributeList getAttributes(Session session, ObjectName configObject, String[] attributeNames,
        boolean includeTypeInfo) throws Exception
    {
        AttributeList attributes = (AttributeList) attributes_.get(configObject);
        if (attributes == null) {
            throw new Exception("No config object " + configObject);
        }
        AttributeList result = new AttributeList();
        for (int i = 0; i < attributeNames.length; i++) {
            for (Iterator iter = attributes.iterator(); iter.hasNext();) {
                Attribute attr = (Attribute) iter.next();
                if (attr.getName().equals(attributeNames[i])) {
                    result.add(attr);
                }
            }
        }
        return result;
    }

    public String getCellName()
    {
        return cellName_;
    }

    public String getNodeName()
    {
        return nodeName_;
    }

    public String getProcessName()
    {
        return processName_;
    }
}
