/*
 * Exercises the one-shot string, byte-array and caller-buffer forms of Base64Simple, checking each
 * against a known encoding and a round trip, and checks that malformed text throws
 * Base64Exception.
 */
package com.rsa.tools.base64;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class Base64SimpleTest {

    @Test
    void encodesAndDecodesStringsBytesAndBuffers() throws Exception {
        assertEquals("dGhpcyBpcyBhIHRlc3Q=", Base64Simple.encode("this is a test"));
        assertEquals("this is a test", Base64Simple.decodeStr("dGhpcyBpcyBhIHRlc3Q="));

        // (byte) -129 wraps to 127, so the four bytes are 0xFF 0x00 0x01 0x7F: the three full
        // bytes give "/wAB" and the lone 0x7F gives "fw" plus two '=' pads.
        byte[] data = { (byte) 255, 0, 1, (byte) -129 };
        String encoded = Base64Simple.encode(data);
        assertEquals("/wABfw==", encoded);
        assertArrayEquals(data, Base64Simple.decode(encoded));

        byte[] buffer = new byte[Base64Simple.getEncodingOutputSize(data.length)];
        int encodedLength = Base64Simple.encode(data, 0, data.length, buffer, 0);
        assertEquals("/wABfw==", new String(buffer, 0, encodedLength, StandardCharsets.US_ASCII));
        // The decoding size is only a bound on the result, so just the first decodedLength bytes
        // are compared.
        byte[] decoded = new byte[Base64Simple.getDecodingOutputSize(encodedLength)];
        int decodedLength = Base64Simple.decode(buffer, 0, encodedLength, decoded, 0);
        assertArrayEquals(data, Arrays.copyOf(decoded, decodedLength));
    }

    @Test
    void malformedInputIsRejected() {
        // The inputs cover a character outside the alphabet, padding at the start of a group, a
        // five-character truncated group and padding after a single symbol; the failing string is
        // passed as the assertion message.
        for (String bad : new String[] { "ab*d", "QUJD=A==", "QUJDR", "Q===" }) {
            assertThrows(Base64Exception.class, () -> Base64Simple.decode(bad), bad);
        }
    }
}
