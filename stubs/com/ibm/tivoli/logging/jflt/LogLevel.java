/*
 * Stand-in for LogLevel of IBM Tivoli's logging toolkit, which no registry serves.
 * Each level stands for a java.util.logging level.
 */
package com.ibm.tivoli.logging.jflt;

import java.util.logging.Level;

/**
 * A trace level, as a java.util.logging level.
 */
public class LogLevel extends Level
{
    /**
     * Detailed tracing: java.util.logging's FINER.
     */
    public static final LogLevel DEBUG_MID = new LogLevel("DEBUG_MID", Level.FINER);

    /**
     * Warnings: java.util.logging's WARNING.
     */
    public static final LogLevel WARN = new LogLevel("WARN", Level.WARNING);

    /**
     * Errors: java.util.logging's SEVERE.
     */
    public static final LogLevel ERROR = new LogLevel("ERROR", Level.SEVERE);

    private LogLevel(String name, Level level)
    {
        super(name, level.intValue());
    }
}
