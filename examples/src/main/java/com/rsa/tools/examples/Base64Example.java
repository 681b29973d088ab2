/*
 * Runs the text through two paths: the one-shot Base64Simple calls, then a streaming Base64
 * encoder fed in 16-byte pieces, whose output a second Base64 object decodes in a single update.
 * Each streaming object needs its init call before its updates and the final call to flush the
 * last group.
 */
package com.rsa.tools.examples;

import com.rsa.tools.base64.Base64;
import com.rsa.tools.base64.Base64Simple;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Encodes the text given on the command line with Base64Simple and with streaming Base64 (PEM
 * lines), decodes both back and prints the results.
 */
public final class Base64Example {

    public static void main(String[] args) throws Exception {
        // With no arguments the text is empty, the streaming loop does not run, and only the final
        // call writes.
        String text = String.join(" ", args);

        String simple = Base64Simple.encode(text);
        System.out.println("Base64Simple encoded: " + simple);
        System.out.println("Base64Simple decoded: " + Base64Simple.decodeStr(simple));

        // The streaming path encodes the UTF-8 bytes and decodes back with UTF-8, so non-ASCII
        // text round-trips.
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        Base64 encoder = new Base64(Base64.PEM_OUTPUT_LINE_SIZE);
        encoder.encodeInit();
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += 16) {
            encoded.write(encoder.encodeUpdate(data, off, Math.min(16, data.length - off)));
        }
        encoded.write(encoder.encodeFinal());
        System.out.println("Base64 (PEM lines) encoded:");
        System.out.println(encoded.toString(StandardCharsets.US_ASCII));

        // The PEM output, CR LF line breaks included, goes to the decoder in one update.
        byte[] pem = encoded.toByteArray();
        Base64 decoder = new Base64(Base64.PEM_OUTPUT_LINE_SIZE);
        decoder.decodeInit();
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        decoded.write(decoder.decodeUpdate(pem, 0, pem.length));
        decoded.write(decoder.decodeFinal());
        System.out.println("Base64 (PEM lines) decoded: " + decoded.toString(StandardCharsets.UTF_8));
    }
}
