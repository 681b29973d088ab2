/*
 * Checks that the evaluation build refuses its first use. Constructing Base64 and calling the
 * static Base64Simple.encode must each fail in class initialization, with the licence message as
 * the cause.
 */
package com.rsa.tools.base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class EvaluationLicenseTest {

    @Test
    void firstUseIsRefusedWithoutLicense() {
        // A class whose initializer failed throws NoClassDefFoundError on any later use, so each
        // class is touched only once here.
        ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class, () -> new Base64());
        assertEquals("Invalid evaluation license found", e.getCause().getMessage());
        e = assertThrows(ExceptionInInitializerError.class, () -> Base64Simple.encode("text"));
        assertEquals("Invalid evaluation license found", e.getCause().getMessage());
    }
}
