/*
 * Loads a native library by name through the system search path. If that throws, it falls back to
 * the file lib<name>.so in the app's native library directory. Returns true on the first success
 * and false otherwise, and logs failures only when debug logging is on.
 */
package com.iflytek.crashcollect.util;

import android.content.Context;

import com.iflytek.common.util.log.Logging;

import java.io.File;

/**
 * so库加载：先按库名加载，失败时从应用的native库目录加载
 */
public class LibraryLoader {

    /**
     * @return 是否加载成功；库不存在时返回false
     */
    public static boolean loadLibrary(Context context, String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.w("LibraryLoader", "loadLibrary | " + libName + " : " + e.getMessage());
            }
        }
        if (context == null || context.getApplicationInfo() == null
                || context.getApplicationInfo().nativeLibraryDir == null) {
            return false;
        }
        // For libName "foo" this builds <nativeLibraryDir>/libfoo.so.
        File file = new File(context.getApplicationInfo().nativeLibraryDir, "lib" + libName + ".so");
        if (!file.exists()) {
            return false;
        }
        try {
            System.load(file.getAbsolutePath());
            return true;
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("LibraryLoader", "load | " + file.getAbsolutePath(), e);
            }
        }
        return false;
    }
}
