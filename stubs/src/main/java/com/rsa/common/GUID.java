// Stand-in for the identity platform's GUID type, written from its callers in common; the
// platform itself is not available.
package com.rsa.common;

/**
 * A globally unique identifier.
 */
public interface GUID {
    String getId();
}
