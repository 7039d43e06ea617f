/*
 * Reports RAM in megabytes from two sources: total from /proc/meminfo and available from
 * ActivityManager. Both methods return 0 when their source can't be read.
 */
package com.iflytek.common.util.system;

import android.app.ActivityManager;
import android.content.Context;

import com.iflytek.common.util.io.FileUtils;

/** RAM sizes in megabytes. */
public final class MeMoryUtils {

    private MeMoryUtils() {
    }

    /** Total RAM from /proc/meminfo, in MB (0 when unknown). */
    public static long getTotalRam() {
        String info = FileUtils.readStringFromFile("/proc/meminfo");
        if (info == null) {
            return 0L;
        }
        for (String line : info.split("\n")) {
            if (line.startsWith("MemTotal:")) {
                // Every non-digit is stripped, so "MemTotal:   3882464 kB" gives 3882464 kB, and
                // dividing by 1024 gives 3791 MB. A line with no digits parses an empty string and
                // yields 0.
                String digits = line.replaceAll("[^0-9]", "");
                try {
                    return Long.parseLong(digits) / 1024L;
                } catch (NumberFormatException e) {
                    return 0L;
                }
            }
        }
        return 0L;
    }

    /** Available RAM in MB. */
    public static long getLeftRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes. For example, 2147483648 / 1048576 gives 2048 MB.
        return mi.availMem / (1024L * 1024L);
    }
}
