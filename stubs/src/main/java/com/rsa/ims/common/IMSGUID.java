// Stand-in for the identity platform's GUID implementation, written from its callers in
// common; the platform itself is not available.
package com.rsa.ims.common;

import com.rsa.common.GUID;

/**
 * A GUID given by its string form.
 */
public class IMSGUID implements GUID {
    private final String id;

    public IMSGUID(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
