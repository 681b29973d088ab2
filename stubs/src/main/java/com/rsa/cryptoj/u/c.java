// Stand-in for the outside library's Base64 engine exception, written from its callers in
// base64-eval and base64; the library itself is not available.
package com.rsa.cryptoj.u;

/**
 * Checked exception thrown by the Base64 engine for a rejected setting, bad input or a call out
 * of order.
 */
public class c extends Exception {
    private static final long serialVersionUID = 1L;

    public c(String message) {
        super(message);
    }
}
