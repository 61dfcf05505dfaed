/*
 * Stand-in for WebSphere Application Server's ConfigService interface, which no registry serves.
 */
package com.ibm.websphere.management.configservice;

/**
 * WAS's service over its configuration repository.
 */
public interface ConfigService
{
}
