/*
 * Stand-in for WebSphere Application Server's AdminServiceFactory, which no registry serves.
 * WAS itself is not rebuilt: whoever plays it (the example, the tests) hands its admin service in.
 */
package com.ibm.websphere.management;

/**
 * Gives the admin service of the server process.
 */
public class AdminServiceFactory
{
    private static AdminService adminService_;

    /**
     * Gets the admin service of the server process.
     */
    public static AdminService getAdminService()
    {
        // Null until setAdminService runs; WAS's factory gives its process's service.
        return adminService_;
    }

    /**
     * Sets the admin service that getAdminService gives, playing WAS.
     */
    public static void setAdminService(AdminService adminService)
    {
        adminService_ = adminService;
    }
}
