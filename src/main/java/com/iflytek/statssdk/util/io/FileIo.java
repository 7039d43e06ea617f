/*
 * Reads or overwrites a whole file as one byte array, reporting an IOException as null or false.
 * The stream is closed in finally, and a failing close is ignored.
 */
package com.iflytek.statssdk.util.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 整个文件的字节读写
 */
public final class FileIo {

    private FileIo() {
    }

    /**
     * @return 文件内容，文件不存在或读取失败时返回null
     */
    public static byte[] readBytes(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // A null or missing path, or a directory, gives null.
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // file.length() only sizes the first buffer. Reading goes on to the end of the stream,
            // so a file that changes length is still read whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 覆盖写入
     *
     * @return 是否写入成功
     */
    public static boolean writeBytes(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked here; if the directory is still missing,
                // FileOutputStream throws and false is returned.
                parent.mkdirs();
            }
            // Passing false for append truncates any existing content.
            out = new FileOutputStream(file, false);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
