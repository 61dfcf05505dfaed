package com.welnomex.was;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

/**
 * This is the base class for all JMX delegates.
 */
public abstract class JMXDelegateBase implements IJMXDelegate, JMXIdentifiers
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n" +
		    "5724-L62\n\n" +
		    "(C) Copyright Acme 2004, 2006 All Rights Reserved.\n\n" +
		    "US Government Users Restricted Rights - Use, duplication or\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with Acme.\n\n" +
		    "@(#)12 1.1 ppe.probe/src/java/com/welnomex/was/JMXDelegateBase.java, am_ppe.probe, itcam6, 20070630_FP6 7/9/07 12:26:53 \n";
    public static final String TRACE_COMPONENT = "CYN.trc.datacollector.JMXDelegateBase";
    public static final IExtendedLogger traceLogger = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /**
     * transient keeps these out of the default serialized form.
     */
    protected transient String user_ = null;
    protected transient String pswd_ = null;

    protected boolean isZOS = false;

    protected Subject subject_;
    protected LoginContext loginContext_;

    /**
     * See IJMXDelegate for more info.
     * <p/>
     * This method looks for the current server in the application mappings section. Mappings are a list of
     * the applications with its targets. We identify the correct server by the display name field in the target.
     * We get the full path of the installed application by extracting this info from binariesURL.
     * We get wsadmin variables from config cache (and include cell and node ids in them). 
     */
    public Set getDeployedApplications()
    {
        final String METHOD = "getDeployedApplications";
        boolean targetsThisServer = false;

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        Set result = new HashSet();
        getConfigService();

        /**
         * Get 'Application Deployment' MBeans from config cache.
         */
        try {
            // A null here returns the empty set, so the caller never gets null.
            ObjectName[] deployments = getMBeanConfigObjects(DEPLOYMENT, null);
            if (deployments == null) {
                if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                    traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                }
                return result;
            }

            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Deployment length: " + deployments.length);
            }

            /**
             * Just keep around all applications that have been deployed.
             */
            HashMap[] configData = new HashMap[deployments.length];
            // An entry stays null when its deployedObject cannot be read and is skipped below. A
            // failing cast at 164 is caught only by the outer catch, which ends the whole scan
            // with an empty result.
            for (int i = 0; i < deployments.length; i++) {
                Object value = getSingleAttribute(deployments[i], ATTR_DEPLOYED_OBJECT);
                if (value != null) {
                    configData[i] = toHashMap((AttributeList) value);
                }
            }

            /**
             * Get a list of WAS variables, so that we can replace them "as is" in the paths.
             */
            HashMap wasVariables = getWASVariables();

            /**
             * Check each deployed applicatian's target section so that we can postively identify if ours is included
             * in the mapping. If not, go to the next one, as nothing can be done with it, anyway.
             */
            String scopeServer = getProcessName();

            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Server name: " + scopeServer);
            }

            for (int i = 0; i < configData.length; i++) {
                // Per-deployment try, so an error in one entry is logged and the next one is still
                // checked. A missing "targetMappings" fails at val.size() and lands here.
                try
                {
                    // Reset for each deployment, because the flag is declared outside the loop.
                    targetsThisServer = false;
                    if (configData[i] == null) {
                        continue;
                    }
                    ArrayList val = (ArrayList) configData[i].get("targetMappings");

                    if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                        traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Config Data length: " + val.size());
                    }

                    /**
                     * The data is an array of attribute lists. Go through each, and find the one that represents the
                     * mapping data ("target" attribute). In that, locate the display name field which tells us if our
                     * target is to be deployed on the server under consideration, which is for us what we need.
                     */
                    for (int j = 0; j < val.size(); j++) {
                        AttributeList attrList = (AttributeList) val.get(j);

                        for (int k = 0; k < attrList.size(); k++) {
                            Attribute attr = (Attribute) attrList.get(k);
                            String attrName = attr.getName();

                            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                                traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Attr name: " + attrName);
                            }

                            if (!attrName.equals("target")) {
                                continue;
                            }

                            /**
                             * The value is split at ':'; its second part is a comma separated list of
                             * key=value entries, one of which holds the display name of the target server.
                             */
                            String attrValue = attr.getValue().toString();
                            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                                traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Attr Value: " + attrValue);
                            }
                            // Example: "x:a=b,_Websphere_Config_Data_Display_Name=server1" gives
                            // the second part "a=b,_Websphere_Config_Data_Display_Name=server1"
                            // and the server "server1". StringTokenizer drops empty tokens, and
                            // any part after the second is ignored.
                            StringTokenizer token = new StringTokenizer(attrValue, ":");

                            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                                traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Token Counts: " + token.countTokens());
                            }
                            // Leaves the attribute loop, so this mapping counts as not targeting
                            // this server.
                            if (token.countTokens() < 2) {
                                break;
                            }

                            token.nextToken();
                            token = new StringTokenizer(token.nextToken(), ",");
                            while (token.hasMoreTokens()) {
                                String keyValue = token.nextToken();
                                if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                                    traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Attribute name: " + keyValue);
                                }
                                if (keyValue.startsWith("_Websphere_Config_Data_Display_Name")) {
                                    // An entry with no "=value" makes nextToken throw
                                    // NoSuchElementException, which skips the deployment. A value
                                    // containing '=' is cut at it. The startsWith test also
                                    // matches longer key names with this prefix.
                                    token = new StringTokenizer(keyValue, "=");
                                    token.nextToken();
                                    String server = token.nextToken();
                                    if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                                        traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Server Name: " + server);
                                    }

                                    /**
                                     * We have it. This application is to get deployed on this server. Confirm, and
                                     * break out of the loop.
                                     */
                                    if (server.equals(scopeServer)) {
                                        targetsThisServer = true;
                                    }
                                    // The first display-name entry decides, even when it does not
                                    // match.
                                    break;
                                }
                            }
                            // Only the first "target" attribute of each mapping is examined.
                            break;
                        }
                        // One matching mapping is enough, so the remaining mappings are not
                        // scanned.
                        if (targetsThisServer) {
                            break;
                        }
                    }

                    if (targetsThisServer) {
                        /**
                         * The "binariesURL" attribute holds the path of the application. With this, we can figure
                         * out full path names.
                         */
                        String path = (String) configData[i].get(ATTR_BINARIES_URL);
                        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
		                    traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Path: " + path);
		                }
                        if (path == null) {
                            continue;
                        }

                        // Unknown variables stay as literal "${...}" text. The existence check
                        // below then decides whether the path is kept.
                        String pathExpanded = expandWASVariables(path, wasVariables);

                        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                            traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Path Expanded: " + pathExpanded);
                        }

                        File file = new File(pathExpanded);
                        if (!file.exists()) {
                            traceLogger.log(LogLevel.WARN, this, METHOD, "expanded binary URL " + pathExpanded +
                                " doesn't exist");
                            continue;
                        }
                        // Only existing files are added. The set drops duplicate absolute paths.
                        result.add(file.getAbsolutePath());
                    }
                }
                catch (Throwable t)
                {
                    traceLogger.exception(LogLevel.WARN, this, METHOD, t);
                }
            }
        }
        catch (Throwable t)
        {
            // Reached only for failures outside the per-deployment loop. Entries already added are
            // still returned.
            traceLogger.exception(LogLevel.WARN, this, METHOD, t);
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        return result;
    }

    /**
     * Converts a JMX attribute list into a HashMap so that it is easier to navigate.
     *
     * @param list Non null attribute list.
     * @return A hashmap with attributename/object in each entry.
     */
    private HashMap toHashMap(AttributeList list)
    {
        // If a name appears twice, the later value wins.
        HashMap result = new HashMap();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Attribute attr = (Attribute) iter.next();
            result.put(attr.getName(), attr.getValue());
        }
        return result;
    }

    /**
     * This is a little parser function that will expand any wsadmin variable in a path into its expansion from the
     * variables table. Attributes come in forms like "${USER_INSTALL_ROOT}/webapps/samples.war", or something like
     * that (not hard-coded in any place, can be anything).
     *
     * @param path      original path
     * @param variables hashmap of variables and their expansion.
     * @return Expanded string (fully expanded).
     */
    protected String expandWASVariables(String path, HashMap variables)
    {
        // Bounds the loop. A variable whose value holds its own reference (X = "${X}/a") would be
        // rescanned forever at 377. After 100 rounds the partly expanded path is returned.
        int maxIterations = 100;              // A path with 100 variables?
        int posCurrent;
        int posDollar;

        posCurrent = 0;
        while (posCurrent < path.length() && maxIterations-- > 0) {

            /**
             * Search for the variable start indicator ie '${' or '$('
             */
            posDollar = path.indexOf('$', posCurrent);
            // A '$' as the last character cannot start a variable, so the rest is returned as it
            // stands.
            if (posDollar < 0 || posDollar >= path.length() - 1) {
                return path;
            }

            int posBracketOpen = posDollar + 1;                // We know it is a '$', so get next char. Better be an '{' or '('.
            int posBracketClose;
            // Example: "${USER_INSTALL_ROOT}/webapps/samples.war" with USER_INSTALL_ROOT =
            // "/opt/was" gives "/opt/was/webapps/samples.war".
            switch (path.charAt(posBracketOpen)) {
                case '(':
                    posBracketClose = path.indexOf(')', posBracketOpen + 1);
                    break;
                case '{':
                    posBracketClose = path.indexOf('}', posBracketOpen + 1);
                    break;
                // A '$' not followed by a bracket ends expansion, and any later variables stay
                // unexpanded.
                default:
                    return path;
            }
            // An unclosed bracket also returns the path with the remaining variables unexpanded.
            if (posBracketClose < 0) {
                return path;
            }

            // The name between the brackets is looked up exactly as written, with no trimming and
            // case-sensitive.
            String var = (String) variables.get(path.substring(posBracketOpen + 1, posBracketClose));
            if (var != null) {

                /**
                 * Do the variable replacement on the string.
                 * Next round, start on the same position so that we don't miss anything.
                 */
                path = path.substring(0, posDollar) +
                    var + ((posBracketClose < path.length() - 1) ? path.substring(posBracketClose + 1) : "");
                // Rescanning from the replaced position also expands variables contained in the
                // inserted value.
                posCurrent = posDollar;
            }
            else {
                // Unknown variables are kept literally, and scanning resumes after the closing
                // bracket.
                posCurrent = posBracketClose + 1;
            }
        }
        return path;
    }

    /**
     * This method gets the WAS variables and their expansions in a HashMap.
     */
    protected HashMap getWASVariables()
    {
        HashMap wasVariables = new HashMap();
        // These are seeded first, so a substitution entry named CELL or NODE overwrites them.
        wasVariables.put("CELL", getCellName());
        wasVariables.put("NODE", getNodeName());

        /**
         * Get all the variables that we can see at cell, node and server scope.
         */
        String scopeCell = "Cell=" + getCellName();
        String scopeNode = scopeCell + ":Node=" + getNodeName();
        String scopeServer = scopeNode + ":Server=" + getProcessName();

        // Order matters: each narrower scope overwrites the broader ones, so a server-level value
        // wins over node and cell.
        populateVariablesMap(wasVariables, scopeCell);
        populateVariablesMap(wasVariables, scopeNode);
        populateVariablesMap(wasVariables, scopeServer);
        return wasVariables;
    }

    /**
     * Helper method for getWASVariables - It locates all VariableSubstitutionEntry in the given context, and
     * populates the wasVariables structure with [key(value of 'symbolicName')==value(value of 'value')].
     *
     * @param wasVariables     Structure in which variables are to be stored.
     * @param contextValueName A string which can be used as the value for the context key.
     */
    private void populateVariablesMap(HashMap wasVariables, String contextValueName)
    {
        final String METHOD = "populateVariablesMap";

        ObjectName configData[] = getMBeanConfigObjects(VARIABLES, contextValueName);
        if (configData == null) {
            return;
        }

        for (int i = 0; i < configData.length; i++) {
            // One unreadable entry is logged and the others are still collected.
            try {
                String varName = (String) getSingleAttribute(configData[i], ATTR_SYMBOLIC_NAME);
                String varValue = (String) getSingleAttribute(configData[i], ATTR_VALUE);
                // Entries lacking a name or a value are skipped. A non-String value makes the cast
                // throw, which is caught above.
                if (varName != null && varValue != null) {
                    wasVariables.put(varName, varValue);
                }
            }
            catch (Throwable t) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
    }

    /**
     * This is a welfare function to get a single attribute.
     * return null if any error occurs along the way.
     *
     * @param objName  name of the mbean
     * @param attrName attribute name. Must have only one entry
     * @return valid object, or null.
     */
    private Object getSingleAttribute(ObjectName objName, String[] attrName)
    {
        AttributeList attributes = this.getConfigObjAttributes(objName, attrName);
        // Only the first returned attribute is read, so a caller asking for several names gets
        // only the first value.
        if (attributes == null || attributes.size() < 1) {
            return null;
        }
        Attribute attr = (Attribute) attributes.get(0);
        if (attr == null) {
            return null;
        }
        else {
            return attr.getValue();
        }
    }
}
