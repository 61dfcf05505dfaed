/*
 * Shared constants naming WebSphere configuration types and attribute names for the JMX delegates.
 * JMXDelegateBase passes DEPLOYMENT and VARIABLES as the type to getMBeanConfigObjects, and the
 * ATTR_ name arrays as the attribute list to getConfigObjAttributes. It also uses
 * ATTR_BINARIES_URL as a key into the map it builds from a deployed object's attributes, so that
 * constant is a plain String rather than an array.
 */
package com.welnomex.was;

/**
 * Class that defines identifiers used to access the WebSphere configuration through JMX.
 */
public interface JMXIdentifiers
{
    static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n" +
		    "5724-L62\n\n" +
		    "(C) Copyright Acme 2004, 2006 All Rights Reserved.\n\n" +
		    "US Government Users Restricted Rights - Use, duplication or\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with Acme.\n\n" +
		    "@(#)13 1.1 ppe.probe/src/java/com/welnomex/was/JMXIdentifiers.java, am_ppe.probe, itcam6, 20070630_FP6 7/9/07 12:26:55\n\n";

    /**
     * Config and MBean type names.
     */
    static public final String APP_MANAGEMENT = "AppManagement";
    static public final String APPLICATION = "Application";
    static public final String APP_MGR = "ApplicationManager";
    static public final String APP_DEPLOYMENT = "ApplicationDeployment";
    static public final String CELL = "Cell";
    static public final String CLUSTER = "Cluster";
    static public final String CLUSTER_MGR = "ClusterMgr";
    static public final String DATASOURCE = "DataSource";
    static public final String DEPLOYED_OBJ = "DeployedObject";
    static public final String DEPLOYED_MGR = "DeployedManager";
    /**
     * getDeployedApplications searches for this type with a null context, then reads each result's
     * deployedObject attribute to find its target mappings and binaries path.
     */
    static public final String DEPLOYMENT = "Deployment";
    static public final String EJB = "EJB";
    static public final String JDBC_PROVIDER = "JDBCProvider";
    static public final String JMS_DESTINATION = "JMSDestination";
    static public final String JMS_SERVER = "JMSServer";
    static public final String JMX_CONNECTOR = "JMXConnector";
    static public final String JVM = "JVM";
    static public final String NAME_SERVER = "NameServer";
    static public final String NODE = "Node";
    static public final String NODE_AGENT = "NodeAgent";
    static public final String SEC_ADMIN = "SecurityAdmin";
    static public final String SERVER = "Server";
    static public final String THREAD_POOL = "ThreadPool";
    static public final String TRANSACTION = "Transaction";

    /**
     * WAS v4.0 specific values
     */
    static public final String DATASOURCE_WAS40 = "WAS40DataSource";

    static public final String WEB_CONTAINER = "WebContainer";

    /**
     * Config type of the WAS variables.
     */
    static public final String VARIABLES = "VariableSubstitutionEntry";

    /**
     * Each ATTR_ array holds exactly one name because getSingleAttribute reads only element 0 of
     * the returned list. populateVariablesMap stores each entry's value under its symbolicName,
     * querying cell, then node, then server scope. A server-scope entry therefore overwrites a
     * same-named cell or node entry.
     */
    static public final String[] ATTR_SYMBOLIC_NAME = {"symbolicName"};

    /**
     * Value corresponding to the attribute indicated above.
     */
    static public final String[] ATTR_VALUE = {"value"};

    /**
     * Name attribute.
     */
    static public final String[] ATTR_NAME = {"name"};

    /**
     * Path to the deployed files.
     */
    static public final String ATTR_BINARIES_URL = "binariesURL";

    /**
     * Deployed object attribute of a deployment.
     */
    static public final String[] ATTR_DEPLOYED_OBJECT = {"deployedObject"};
}
