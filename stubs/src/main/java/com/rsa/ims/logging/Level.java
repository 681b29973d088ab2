// Stand-in for the identity platform's log levels, written from its callers in common; the
// platform itself is not available. Each level hands on to a java.util.logging level.
package com.rsa.ims.logging;

/**
 * Log levels.
 */
public enum Level {
    SYSTEM(java.util.logging.Level.FINE),
    ERROR(java.util.logging.Level.SEVERE);

    private final java.util.logging.Level julLevel;

    Level(java.util.logging.Level julLevel) {
        this.julLevel = julLevel;
    }

    public java.util.logging.Level toJulLevel() {
        return julLevel;
    }
}
