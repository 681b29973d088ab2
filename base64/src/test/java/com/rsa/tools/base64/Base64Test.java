/*
 * Tests the streaming Base64 object: chunked encoding with PEM line breaks and a custom alphabet
 * against the JDK MIME encoder, chunked decoding of text broken by CR LF, rejection of bad
 * settings, a call before init and a truncated stream. Each streaming test calls the init method
 * before its updates and ends with the final call.
 */
package com.rsa.tools.base64;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class Base64Test {

    /**
     * i*7+251 runs through many byte values, negative ones included, starting at 251, which is
     * byte -5.
     */
    private static final byte[] DATA = new byte[200];
    static {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = (byte) (i * 7 + 251);
        }
    }

    @Test
    void streamingEncodeWithLinesAndOtherCharactersMatchesOneShot() throws Exception {
        Base64 b64 = new Base64(Base64.PEM_OUTPUT_LINE_SIZE, "-", "_");
        assertEquals(Base64.PEM_OUTPUT_LINE_SIZE, b64.getOutputLineSize());
        assertEquals("-", b64.getChar62());
        assertEquals("_", b64.getChar63());

        b64.encodeInit();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 200 bytes in 7-byte pieces leave a 4-byte tail, so groups of three straddle update calls
        // and Math.min clips the last piece.
        for (int off = 0; off < DATA.length; off += 7) {
            out.write(b64.encodeUpdate(DATA, off, Math.min(7, DATA.length - off)));
        }
        out.write(b64.encodeFinal());

        // The JDK MIME encoder separates lines with CR LF and adds no break after the last line;
        // swapping '+' and '/' gives the alphabet chosen above.
        String expected = java.util.Base64.getMimeEncoder(Base64.PEM_OUTPUT_LINE_SIZE, "\r\n".getBytes())
                .encodeToString(DATA)
                .replace('+', '-').replace('/', '_');
        assertEquals(expected, out.toString(StandardCharsets.US_ASCII));
    }

    @Test
    void rejectedSettingsAndUninitializedFinal() {
        // A negative line size, a letter for character 62, and the same character for 62 and 63
        // are each refused at construction.
        assertThrows(Base64Exception.class, () -> new Base64(-1));
        assertThrows(Base64Exception.class, () -> new Base64(Base64.DEFAULT_OUTPUT_LINE_SIZE, "A", "_"));
        assertThrows(Base64Exception.class, () -> new Base64(Base64.DEFAULT_OUTPUT_LINE_SIZE, "-", "-"));
        Base64Exception e = assertThrows(Base64Exception.class, () -> new Base64().encodeFinal());
        assertEquals("Object not initialized.", e.getMessage());
    }

    @Test
    void streamingDecodeAcrossLineBreaks() throws Exception {
        String encoded = java.util.Base64.getMimeEncoder(Base64.MIME_OUTPUT_LINE_SIZE, "\r\n".getBytes())
                .encodeToString(DATA);
        byte[] in = encoded.getBytes(StandardCharsets.US_ASCII);
        Base64 b64 = new Base64(Base64.MIME_OUTPUT_LINE_SIZE);
        b64.decodeInit();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Five-byte pieces split both four-character groups and CR LF pairs across calls, so the
        // decoder has to carry partial groups between updates.
        for (int off = 0; off < in.length; off += 5) {
            out.write(b64.decodeUpdate(in, off, Math.min(5, in.length - off)));
        }
        out.write(b64.decodeFinal());
        assertArrayEquals(DATA, out.toByteArray());
    }

    @Test
    void truncatedStreamFailsAtFinal() throws Exception {
        Base64 b64 = new Base64();
        b64.decodeInit();
        // Six characters are one full group plus two left over with no padding; the update accepts
        // them and only the final call reports the truncation.
        b64.decodeUpdate("QUJDRA".getBytes(StandardCharsets.US_ASCII), 0, 6);
        assertThrows(Base64Exception.class, b64::decodeFinal);
    }
}
