package com.iflytek.common.util.io;

import android.database.Cursor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Stream helpers: quiet closing, writing text, deleting files or folders. */
public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        } catch (RuntimeException e) {
            // nothing to do
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (RuntimeException e) {
            // nothing to do
        }
    }

    /** Writes the text as UTF-8. */
    public static void writeStr(OutputStream out, String text) throws IOException {
        if (out == null || text == null) {
            return;
        }
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    public static boolean deleteFileOrDir(String path) {
        return path != null && deleteFileOrDir(new File(path));
    }

    /** Deletes a file, or a folder and all it holds. */
    public static boolean deleteFileOrDir(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDir(child);
                }
            }
        }
        return file.delete();
    }
}
