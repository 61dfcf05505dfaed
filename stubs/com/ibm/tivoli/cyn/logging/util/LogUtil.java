/*
 * Stand-in for LogUtil of IBM Tivoli's logging toolkit, which no registry serves:
 * its trace loggers hand on to java.util.logging.
 */
package com.ibm.tivoli.cyn.logging.util;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.logging.Logger;

/**
 * Hands out the trace loggers of components.
 */
public class LogUtil
{
    /**
     * Gets the trace logger of a component, over java.util.logging's logger of that name.
     *
     * @param component name of the component.
     * @return the component's trace logger.
     */
    public static IExtendedLogger getTraceLogger(String component)
    {
        final Logger logger = Logger.getLogger(component);
        return new IExtendedLogger()
        {
            public boolean isLogging(LogLevel level)
            {
                return logger.isLoggable(level);
            }

            public void entry(LogLevel level, Object source, String method)
            {
                logger.logp(level, source.getClass().getName(), method, "ENTRY");
            }

            public void exit(LogLevel level, Object source, String method, Object result)
            {
                logger.logp(level, source.getClass().getName(), method, "RETURN {0}", result);
            }

            public void log(LogLevel level, Object source, String method, String text)
            {
                logger.logp(level, source.getClass().getName(), method, text);
            }

            public void exception(LogLevel level, Object source, String method, Throwable t)
            {
                logger.logp(level, source.getClass().getName(), method, "THROW", t);
            }
        };
    }
}
