/*
 * Stand-in for WebSphere Application Server's ConfigServiceFactory, which no registry serves.
 * WAS itself is not rebuilt: whoever plays it (the example, the tests) hands its config service in.
 */
package com.ibm.websphere.management.configservice;

/**
 * Gives the config service of the server process.
 */
public class ConfigServiceFactory
{
    private static ConfigService configService_;

    /**
     * Gets the config service of the server process.
     */
    public static ConfigService getConfigService()
    {
        // Null until setConfigService runs; WAS's factory gives its process's service.
        return configService_;
    }

    /**
     * Sets the config service that getConfigService gives, playing WAS.
     */
    public static void setConfigService(ConfigService configService)
    {
        configService_ = configService;
    }
}
