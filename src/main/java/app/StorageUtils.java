package app;

import android.os.Environment;

import java.io.File;

/**
 * Sizes of the phone's storage: the data partition (internal) or the shared storage (external).
 */
public final class StorageUtils {
    /**
     * Below this much free space on the data partition the system counts as low on storage.
     */
    public static final long LOW_SPACE_BYTES = 8L * 1024 * 1024;

    private StorageUtils() {
    }

    private static File dir(boolean external) {
        return external ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
    }

    public static long getTotalSpace(boolean external) {
        File dir = dir(external);
        return dir != null ? dir.getTotalSpace() : 0L;
    }

    public static long getAvailableSpace(boolean external) {
        File dir = dir(external);
        return dir != null ? dir.getUsableSpace() : 0L;
    }

    public static boolean isSystemSpaceLow() {
        return getAvailableSpace(false) < LOW_SPACE_BYTES;
    }
}
