// Stand-in for the evaluation licence check that base64-eval runs when its classes load. No
// licence can be had here, so this stand-in always refuses: the evaluation build stays unusable.
package com.rsa.eval;

/**
 * Evaluation licence check that always refuses.
 */
public final class a {
    private String build;

    /** Names the evaluation build to check. */
    public void ae(String buildName) {
        build = buildName;
    }

    /** Checks the licence: always refused. */
    public void aa() {
        throw new IllegalStateException("No evaluation license for " + build);
    }

    /** Checks the licence against the given data: always refused. */
    public void aa(byte[] data) {
        throw new IllegalStateException("No evaluation license for " + build);
    }
}
