/*
 * Stream and file helpers for the plugin installer. The stream form of copyFile copies in 8 KB
 * blocks and closes both streams in a finally block; the path form makes the target's parent
 * folders and then hands new streams to it. deleteFile and deleteDir remove a file or a whole
 * folder tree and report the outcome as a boolean. Close failures are swallowed by closeQuietly,
 * so only read and write errors reach the caller.
 */
package com.iflytek.greenplug.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the plugin installer.
 */
public class FileUtils {

    /**
     * Copies and closes both streams.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream, so a read that returns 0 bytes writes nothing
            // and the loop goes on.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Copies a file, making the target's folder first; an existing target is replaced.
     */
    public static void copyFile(String src, String dst) throws IOException {
        File target = new File(dst);
        File parent = target.getParentFile();
        // The exists check matters because mkdirs returns false for a folder that is already
        // there, which would otherwise raise the IOException.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        // FileOutputStream truncates an existing target, which is how an existing file gets
        // replaced.
        copyFile(new FileInputStream(src), new java.io.FileOutputStream(target));
    }

    public static boolean deleteFile(File file) {
        // A null file gives false, and a file that doesn't exist counts as deleted and gives true.
        return file != null && (!file.exists() || file.delete());
    }

    /**
     * Deletes a folder and all it holds.
     */
    public static boolean deleteDir(String path) {
        return path != null && deleteDir(new File(path));
    }

    private static boolean deleteDir(File dir) {
        if (!dir.exists()) {
            return true;
        }
        // listFiles returns null for a non-folder or on an I/O error, and then only dir.delete()
        // is tried.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Child results are ignored, but dir.delete() below fails while anything is
                    // left inside, so the return value still reflects the whole tree.
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
