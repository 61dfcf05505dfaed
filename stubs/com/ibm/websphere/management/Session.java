/*
 * Stand-in for WebSphere Application Server's Session class, which no registry serves.
 */
package com.ibm.websphere.management;

/**
 * A session with WAS's config service.
 */
public class Session
{
}
