/*
 * Loads the NativeCrashCollect native library and, only when that succeeds, hands the callback,
 * dump path, library name and dump limit to the native side.
 */
package com.iflytek.crashcollect.nativecrash;

import android.content.Context;

import com.iflytek.crashcollect.util.LibraryLoader;

public class NaitveCrashCollect {

    /**
     * 加载库
     */
    public static boolean loadLibrary(Context ctx, NativeCrashCallback callback, String coredumpPath, String libItaName, int maxDumpCount) {
        boolean loadLibSuccess = LibraryLoader.loadLibrary(ctx, "NativeCrashCollect");
        if (loadLibSuccess) {
            // The native init may run only after the library has loaded; if loading fails, false
            // is returned and no init happens.
            nativeCrashCollectInit(ctx, callback, coredumpPath, libItaName, maxDumpCount);
            return true;
        }
        return false;
    }

    // jni method
    private static native void nativeCrashCollectInit(Context ctx, Object callback, String coredumpPath, String libItaName, int maxDumpCount);
}
