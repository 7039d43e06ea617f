package com.iflytek.inputmethod.depend.input.aitalk.entities;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The offline speech resource file. Its header starts with the resource's sub version as a 4-byte
 * big-endian int.
 */
public class AitalkResource {

    /** Returned when the resource is missing or unreadable. */
    public static final int ERROR_RESOURCE = 800016;

    private int mSubVersion = -1;
    private String mPath;

    /**
     * Checks the resource at path and reads its sub version; 0 when usable, 800016 otherwise.
     *
     * @param cacheRes non-zero when the caller keeps the resource cached (not read here)
     */
    public int checkResourceFile(String path, int cacheRes) {
        mSubVersion = -1;
        mPath = path;
        if (path == null) {
            return ERROR_RESOURCE;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() < 4 || !file.canRead()) {
            return ERROR_RESOURCE;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            mSubVersion = in.readInt();
        } catch (IOException e) {
            return ERROR_RESOURCE;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return 0;
    }

    public int getSubVersion() {
        return mSubVersion;
    }

    public String getPath() {
        return mPath;
    }
}
