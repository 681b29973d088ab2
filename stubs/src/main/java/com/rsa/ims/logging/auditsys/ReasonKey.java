// Stand-in for the identity platform's audit reason keys, written from their callers in
// common; the platform itself is not available.
package com.rsa.ims.logging.auditsys;

/**
 * Reasons given with audited outcomes.
 */
public enum ReasonKey {
    UNEXPECTED_EXCEPTION
}
