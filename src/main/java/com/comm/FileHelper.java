/*
 * Two small I/O helpers: one reads a whole asset as text, the other appends text to a path. Both
 * swallow I/O errors.
 */
package com.comm;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {
    /**
     * Reads a whole asset as UTF-8 text; returns "" when it cannot be read.
     */
    public static String getAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end. A non-empty buffer
            // never reads 0, so the > 0 test ends the loop at the same point.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static void appendFile(String path, String text) {
        // The true flag appends, and the file is created if it is absent; a failed write is
        // dropped without notice.
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
        }
    }
}
