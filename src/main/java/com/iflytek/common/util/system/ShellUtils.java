/*
 * Tells whether the device looks rooted by probing a fixed list of su locations on the file
 * system.
 */
package com.iflytek.common.util.system;

import java.io.File;

/** Checks of the system shell. */
public final class ShellUtils {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"
    };

    private ShellUtils() {
    }

    /** An su binary is present. */
    public static boolean isRootSystem() {
        // Stops at the first path that exists; returns false only after all five are missing.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
