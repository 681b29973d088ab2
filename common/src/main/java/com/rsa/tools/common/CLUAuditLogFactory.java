package com.rsa.tools.common;

import com.rsa.ims.logging.auditsys.AuditLog;

/**
 * Gives the command-line tools their audit logs
 */
public final class CLUAuditLogFactory {

    private CLUAuditLogFactory() {
    }

    /**
     * @param owner The class that writes the events
     * @return The audit log of that class
     */
    public static AuditLog getLog(Class<?> owner) {
        return new AuditLog(owner);
    }
}
