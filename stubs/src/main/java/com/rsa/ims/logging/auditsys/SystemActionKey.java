// Stand-in for the identity platform's audit action keys, written from their callers in
// common; the platform itself is not available.
package com.rsa.ims.logging.auditsys;

/**
 * Audited system actions.
 */
public enum SystemActionKey {
    REGISTRY_INSTANCE_DEREGISTER
}
