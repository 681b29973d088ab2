// Stand-in for the outside library's Base64 engine, written from its callers in base64-eval and
// base64; the library itself is not available.
package com.rsa.cryptoj.u;

import java.nio.charset.StandardCharsets;

/**
 * Base64 engine: one-shot and streaming encoding and decoding with the alphabet and line size of
 * its settings. Encoded lines are separated by CR LF; decoding skips CR and LF.
 */
public final class a {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int NONE = -1;
    private static final int ENCODING = 0;
    private static final int DECODING = 1;

    private final b settings;
    private int mode = NONE;
    /** Encoding: input bytes held in {@link #bits}; decoding: symbols held there. */
    private int count;
    private int bits;
    /** Decoding: '=' characters seen in the current group. */
    private int pad;
    /** Decoding: a padded group has ended the data. */
    private boolean ended;
    /** Encoding: characters on the current output line. */
    private int linePos;

    public a() {
        this(new b());
    }

    private a(b settings) {
        this.settings = settings;
    }

    /** Returns the settings. */
    public b c() {
        return settings;
    }

    /** Starts an encoding. */
    public void a() {
        start(ENCODING);
    }

    /** Starts a decoding. */
    public void b() {
        start(DECODING);
    }

    /**
     * Returns the output room that the next update with the given input length (or the final
     * call, with 0) may need, or -1 when no encoding or decoding is started.
     */
    public int a(int inputLength) {
        if (mode == NONE) {
            return -1;
        }
        if (mode == DECODING) {
            return 3 * ((count + pad + inputLength + 3) / 4);
        }
        return withLineBreaks(4 * ((count + inputLength + 2) / 3), linePos);
    }

    /** Encode update. */
    public int a(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset) throws c {
        expect(ENCODING);
        return encode(input, inputOffset, inputLength, output, outputOffset);
    }

    /** Encode final: writes the last group, padded. */
    public int a(byte[] output, int outputOffset) throws c {
        expect(ENCODING);
        mode = NONE;
        return encodeFinal(output, outputOffset);
    }

    /** Decode update. */
    public int c(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset) throws c {
        expect(DECODING);
        return decode(input, inputOffset, inputLength, output, outputOffset);
    }

    /** Decode final: fails on a truncated group. */
    public int b(byte[] output, int outputOffset) throws c {
        expect(DECODING);
        mode = NONE;
        if (count + pad != 0) {
            throw new c("Truncated Base64 input");
        }
        return 0;
    }

    /** Encodes the text, as UTF-8. */
    public String a(String text) {
        return a(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Encodes the data. */
    public String a(byte[] data) {
        byte[] out = new byte[b(data.length)];
        int n = b(data, 0, data.length, out, 0);
        return new String(out, 0, n, StandardCharsets.US_ASCII);
    }

    /** Encodes the data into the output buffer, which must hold {@link #b(int)} bytes. */
    public int b(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset) {
        a engine = fresh(ENCODING);
        int n = engine.encode(input, inputOffset, inputLength, output, outputOffset);
        return n + engine.encodeFinal(output, outputOffset + n);
    }

    /** Decodes to text, as UTF-8. */
    public String b(String encoded) throws c {
        return new String(c(encoded), StandardCharsets.UTF_8);
    }

    /** Decodes to bytes. */
    public byte[] c(String encoded) throws c {
        byte[] in = encoded.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[c(in.length)];
        int n = d(in, 0, in.length, out, 0);
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }

    /** Decodes into the output buffer, which must hold {@link #c(int)} bytes. */
    public int d(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset) throws c {
        a engine = fresh(DECODING);
        int n = engine.decode(input, inputOffset, inputLength, output, outputOffset);
        return n + engine.b(output, outputOffset + n);
    }

    /** The encoded size of the given number of bytes. */
    public int b(int inputLength) {
        return withLineBreaks(4 * ((inputLength + 2) / 3), 0);
    }

    /** The largest decoded size of the given number of characters. */
    public int c(int inputLength) {
        return 3 * ((inputLength + 3) / 4);
    }

    private void start(int newMode) {
        mode = newMode;
        count = 0;
        bits = 0;
        pad = 0;
        ended = false;
        linePos = 0;
    }

    private a fresh(int newMode) {
        a engine = new a(settings);
        engine.start(newMode);
        return engine;
    }

    private void expect(int expected) throws c {
        if (mode != expected) {
            throw new c(mode == NONE ? "Object not initialized." : "Wrong operation for this object's state.");
        }
    }

    private int withLineBreaks(int characters, int position) {
        int lineSize = settings.a();
        if (lineSize == 0 || characters == 0) {
            return characters;
        }
        return characters + 2 * ((position + characters - 1) / lineSize);
    }

    private int encode(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset) {
        int pos = outputOffset;
        for (int i = inputOffset; i < inputOffset + inputLength; i++) {
            bits = (bits << 8) | (input[i] & 0xff);
            if (++count == 3) {
                pos = putGroup(output, pos);
            }
        }
        return pos - outputOffset;
    }

    private int encodeFinal(byte[] output, int outputOffset) {
        return count == 0 ? 0 : putGroup(output, outputOffset) - outputOffset;
    }

    /** Writes the 1 to 3 bytes held as 4 characters, padded with '='. */
    private int putGroup(byte[] output, int pos) {
        int group = bits << (8 * (3 - count));
        for (int k = 0; k < 4; k++) {
            pos = put(output, pos, k <= count ? symbol((group >> (18 - 6 * k)) & 63) : '=');
        }
        count = 0;
        bits = 0;
        return pos;
    }

    private int put(byte[] output, int pos, char character) {
        if (settings.a() > 0 && linePos == settings.a()) {
            output[pos++] = '\r';
            output[pos++] = '\n';
            linePos = 0;
        }
        output[pos++] = (byte) character;
        linePos++;
        return pos;
    }

    private char symbol(int value) {
        return value < 62 ? ALPHABET.charAt(value) : (value == 62 ? settings.b() : settings.c()).charAt(0);
    }

    private int value(char character) {
        int value = ALPHABET.indexOf(character);
        if (value >= 0) {
            return value;
        }
        return character == settings.b().charAt(0) ? 62 : character == settings.c().charAt(0) ? 63 : -1;
    }

    private int decode(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset) throws c {
        int pos = outputOffset;
        for (int i = inputOffset; i < inputOffset + inputLength; i++) {
            char character = (char) (input[i] & 0xff);
            if (character == '\r' || character == '\n') {
                continue;
            }
            if (character == '=') {
                if (count < 2) {
                    throw new c("Misplaced Base64 padding");
                }
                pad++;
            } else {
                int value = value(character);
                if (value < 0 || pad > 0 || ended) {
                    throw new c("Invalid Base64 character: " + character);
                }
                bits = (bits << 6) | value;
                count++;
            }
            if (count + pad == 4) {
                int group = bits << (6 * pad);
                for (int k = 0; k < count - 1; k++) {
                    output[pos++] = (byte) (group >> (16 - 8 * k));
                }
                ended = pad > 0;
                count = 0;
                pad = 0;
                bits = 0;
            }
        }
        return pos - outputOffset;
    }
}
