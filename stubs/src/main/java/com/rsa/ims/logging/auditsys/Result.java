// Stand-in for the identity platform's audit results, written from their callers in common;
// the platform itself is not available.
package com.rsa.ims.logging.auditsys;

/**
 * Outcomes of audited actions.
 */
public enum Result {
    FAIL
}
