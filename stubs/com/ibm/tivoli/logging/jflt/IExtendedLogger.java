/*
 * Stand-in for IExtendedLogger of IBM Tivoli's logging toolkit, which no registry serves.
 */
package com.ibm.tivoli.logging.jflt;

/**
 * A trace logger: each call writes one record naming the source object's class and the method.
 */
public interface IExtendedLogger
{
    /**
     * Tells whether records of the given level are written.
     */
    public boolean isLogging(LogLevel level);

    /**
     * Records the entry into a method.
     */
    public void entry(LogLevel level, Object source, String method);

    /**
     * Records the exit from a method with its result.
     */
    public void exit(LogLevel level, Object source, String method, Object result);

    /**
     * Records a message.
     */
    public void log(LogLevel level, Object source, String method, String text);

    /**
     * Records a throwable.
     */
    public void exception(LogLevel level, Object source, String method, Throwable t);
}
