// Stand-in for the identity platform's exception for missing data, written from its callers in
// common; the platform itself is not available.
package com.rsa.common;

/**
 * Thrown when the data asked for is not in the data store.
 */
public class DataNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public DataNotFoundException(String message) {
        super(message);
    }
}
