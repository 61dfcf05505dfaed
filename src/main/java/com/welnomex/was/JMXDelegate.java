package com.welnomex.was;

import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * The in-process JMX delegate: it reads the configuration through the config and admin services of the WAS
 * process that it runs in.
 */
public class JMXDelegate extends JMXDelegateBase
{
    private ConfigService configService_;
    private final Session session_ = new Session();

    /**
     * See IJMXDelegate for more info. The config service is taken on the first call and kept.
     */
    public ConfigService getConfigService()
    {
        // Read once and kept: a config service set in the factory after the first call is never
        // used.
        if (configService_ == null) {
            configService_ = ConfigServiceFactory.getConfigService();
        }
        return configService_;
    }

    /**
     * See IJMXDelegate for more info. Searches the whole cell.
     */
    public ObjectName[] getMBeanConfigObjects(String type)
    {
        return getMBeanConfigObjects(type, null);
    }

    /**
     * See IJMXDelegate for more info.
     *
     * @param contextName containment path such as "Cell=c1:Node=n1", or null for the whole cell.
     */
    public ObjectName[] getMBeanConfigObjects(String type, String contextName)
    {
        final String METHOD = "getMBeanConfigObjects";

        try {
            ObjectName scope = null;
            // A context that resolves to nothing gives null rather than the whole cell; of several
            // matches only the first becomes the scope.
            if (contextName != null) {
                ObjectName[] contexts = getConfigService().resolve(session_, contextName);
                if (contexts == null || contexts.length == 0) {
                    return null;
                }
                scope = contexts[0];
            }
            // For type VariableSubstitutionEntry the pattern is
            // "WebSphere:_Websphere_Config_Data_Type=VariableSubstitutionEntry,*".
            ObjectName[] result = getConfigService().queryConfigObjects(session_, scope,
                new ObjectName("WebSphere:_Websphere_Config_Data_Type=" + type + ",*"), null);
            // No match gives null, never an empty array, so callers must check for null.
            return (result == null || result.length == 0) ? null : result;
        }
        catch (Throwable t)
        {
            // Any failure, even an Error, is logged at WARN and answered with null.
            traceLogger.exception(LogLevel.WARN, this, METHOD, t);
            return null;
        }
    }

    /**
     * See IJMXDelegate for more info.
     */
    public AttributeList getConfigObjAttributes(ObjectName objName, String[] attrNames)
    {
        final String METHOD = "getConfigObjAttributes";

        // Null arguments give null without calling the service or logging.
        if (objName == null || attrNames == null) {
            return null;
        }
        try {
            return getConfigService().getAttributes(session_, objName, attrNames, false);
        }
        catch (Throwable t)
        {
            traceLogger.exception(LogLevel.WARN, this, METHOD, t);
            return null;
        }
    }

    /**
     * See IJMXDelegate for more info.
     */
    public String getCellName()
    {
        // Unlike the config calls, these admin calls catch nothing.
        return AdminServiceFactory.getAdminService().getCellName();
    }

    /**
     * See IJMXDelegate for more info.
     */
    public String getNodeName()
    {
        return AdminServiceFactory.getAdminService().getNodeName();
    }

    /**
     * See IJMXDelegate for more info.
     */
    public String getProcessName()
    {
        return AdminServiceFactory.getAdminService().getProcessName();
    }
}
