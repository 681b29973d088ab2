// Stand-in for the identity platform's trace log, written from its callers in common; the
// platform itself is not available. It hands on to java.util.logging.
package com.rsa.ims.logging.trace;

import com.rsa.ims.logging.Level;

import java.util.logging.Logger;

/**
 * Trace log of one class.
 */
public final class TraceLog {
    private final Logger logger;

    private TraceLog(Logger logger) {
        this.logger = logger;
    }

    public static TraceLog getTraceLogger(Class<?> owner) {
        return new TraceLog(Logger.getLogger(owner.getName()));
    }

    public boolean isEnabled(Level level) {
        return logger.isLoggable(level.toJulLevel());
    }

    public void log(Level level, String message) {
        logger.log(level.toJulLevel(), message);
    }

    public void log(Level level, String message, Throwable thrown) {
        logger.log(level.toJulLevel(), message, thrown);
    }
}
