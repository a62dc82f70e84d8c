/*
 * Copies one stream into another in 8 KB chunks and closes both.
 */
package com.telviren.ic.scanqr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    private StreamUtils() {
    }

    /** Copies all of input to output and closes both. */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        // Try-with-resources closes both streams even when read or write throws, closing output
        // first and then input.
        try (InputStream in = input; OutputStream out = output) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at end of stream; a read of 0 bytes just loops again.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
