/*
 * Reports whether external storage is mounted writable, and the free and total bytes of a path, of
 * external storage and of the data directory. Every space getter goes through getAvailableSpace or
 * getTotalSpace, which return 0 when StatFs can't read the path.
 */
package com.iflytek.common.util.system;

import android.os.Environment;
import android.os.StatFs;

/** External storage state and free or total space (bytes). */
public final class SdCardUtils {

    private SdCardUtils() {
    }

    /** The external storage is mounted writable. */
    public static boolean checkSDCardStatus() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static long getAvailableSpace(String path) {
        // StatFs throws IllegalArgumentException for a path it can't stat; the catch turns that
        // into 0.
        try {
            StatFs fs = new StatFs(path);
            return fs.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static long getTotalSpace(String path) {
        try {
            StatFs fs = new StatFs(path);
            return fs.getTotalBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * When storage isn't mounted this gives 0, the same value as a full card, so the result alone
     * can't tell the two cases apart.
     */
    public static long getSdcardSpaceAvailable() {
        return checkSDCardStatus() ? getAvailableSpace(getExternalStorageDirectory()) : 0L;
    }

    public static long getSdcardSpaceTotal() {
        return checkSDCardStatus() ? getTotalSpace(getExternalStorageDirectory()) : 0L;
    }

    public static long getInneralSpaceAvailable() {
        return getAvailableSpace(Environment.getDataDirectory().getAbsolutePath());
    }

    public static long getInneralSpaceTotal() {
        return getTotalSpace(Environment.getDataDirectory().getAbsolutePath());
    }
}
