/*
 * Stand-in for WebSphere Application Server's AdminService interface, which no registry serves.
 */
package com.ibm.websphere.management;

/**
 * WAS's admin service of the server process.
 */
public interface AdminService
{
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
