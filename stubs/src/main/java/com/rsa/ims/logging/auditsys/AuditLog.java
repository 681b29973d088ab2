// Stand-in for the identity platform's audit log, written from its callers in common; the
// platform itself is not available. It hands on to java.util.logging.
package com.rsa.ims.logging.auditsys;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Audit log of one class.
 */
public class AuditLog {
    private final Logger logger;

    public AuditLog(Class<?> owner) {
        logger = Logger.getLogger("audit." + owner.getName());
    }

    public void logSystemEvent(SystemActionKey action, Result result, ReasonKey reason, Throwable thrown,
            String[] parameters) {
        logger.log(Level.WARNING, action + " " + result + " " + reason + " " + Arrays.toString(parameters), thrown);
    }
}
