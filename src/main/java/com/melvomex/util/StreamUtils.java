/*
 * Copies a stream into memory in 4 KB chunks until read returns -1, then decodes all the bytes at
 * once, so characters split across chunks still decode correctly.
 */
package com.melvomex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * Reads the rest of the stream as UTF-8 text; the stream is left open.
     */
    public static String readString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = is.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }
}
