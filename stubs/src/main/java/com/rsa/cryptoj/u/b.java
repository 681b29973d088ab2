// Stand-in for the outside library's Base64 engine settings, written from its callers in
// base64-eval and base64; the library itself is not available.
package com.rsa.cryptoj.u;

/**
 * The settings of an engine: output line size (0: no line breaks) and characters 62 and 63.
 */
public final class b {
    private int lineSize = 0;
    private String char62 = "+";
    private String char63 = "/";

    /** Sets the output line size; a negative size is rejected. */
    public void a(int outputLineSize) throws c {
        if (outputLineSize < 0) {
            throw new c("Invalid output line size: " + outputLineSize);
        }
        lineSize = outputLineSize;
    }

    /** Sets character 62. */
    public void a(String character) throws c {
        check(character, char63);
        char62 = character;
    }

    /** Sets character 63. */
    public void b(String character) throws c {
        check(character, char62);
        char63 = character;
    }

    public int a() {
        return lineSize;
    }

    public String b() {
        return char62;
    }

    public String c() {
        return char63;
    }

    private static void check(String character, String other) throws c {
        if (character == null || character.length() != 1 || Character.isLetterOrDigit(character.charAt(0))
                || character.equals("=") || character.equals(other)) {
            throw new c("Invalid alphabet character: " + character);
        }
    }
}
