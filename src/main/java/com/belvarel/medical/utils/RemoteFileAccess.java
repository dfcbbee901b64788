/*
 * Both public methods go through copy, which moves bytes in 8 KB chunks and closes the input and
 * output in a finally block.
 */
package com.belvarel.medical.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads downloaded or bundled streams into text or a file. The stream is closed afterwards.
 */
public class RemoteFileAccess {

    public static String convertStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(inputStream, out);
        // The bytes are decoded as UTF-8 whatever their source.
        return out.toString("UTF-8");
    }

    public static void convertStreamToFile(InputStream inputStream, File file) throws IOException {
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        copy(inputStream, out);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
