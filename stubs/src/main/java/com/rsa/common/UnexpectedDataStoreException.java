// Stand-in for the identity platform's data store failure, written from its callers in
// common; the platform itself is not available.
package com.rsa.common;

/**
 * Wraps an unexpected failure of the data store.
 */
public class UnexpectedDataStoreException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UnexpectedDataStoreException(Throwable cause) {
        super(cause);
    }
}
