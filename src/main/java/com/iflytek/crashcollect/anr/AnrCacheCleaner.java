/*
 * Deletes the temporary trace copies kept in the xcrash folder under the app's files directory.
 * Only regular files whose names contain xcrash_trace_ are removed, which is the prefix
 * AnrCrashHandler gives its copies. Any failure is caught, and it is logged only when debug
 * logging is on.
 */
package com.iflytek.crashcollect.anr;

import android.content.Context;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;

import java.io.File;

/**
 * 管理清理ANR的临时缓存文件
 */

public class AnrCacheCleaner {
    public AnrCacheCleaner() {
    }

    public static void clearCache(Context context) {
        try {
            File cacheDir = new File(context.getFilesDir().getAbsolutePath() + "/xcrash");
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                File[] childs = cacheDir.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory, so
                // both null and an empty array end the method without deleting anything.
                if (childs != null && childs.length != 0) {
                    File[] children = childs;
                    int count = childs.length;
                    for (int i = 0; i < count; ++i) {
                        File aChild = children[i];
                        // Subdirectories and files without the trace-copy marker are left in
                        // place.
                        if (aChild.isFile() && aChild.getName() != null && aChild.getName().contains("xcrash_trace_")) {
                            IOUtils.deleteFileOrDir(aChild);
                            if (Logging.isDebugLogging())
                                Logging.d("AnrHelper", "clearCache | delete " + aChild.getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            if (Logging.isDebugLogging())
                Logging.e("AnrHelper", "clear cache error", e);
        }
    }
}
