package com.iflytek.inputmethod.common.util;

import android.content.res.AssetManager;

import java.lang.reflect.Method;

/** Text for crash reports about missing resources. */
public final class ResourceLogUtil {

    private ResourceLogUtil() {
    }

    /** The APK paths the asset manager reads from, as far as they can be read. */
    public static String obtainCurrentAssetPaths(AssetManager assets) {
        StringBuilder sb = new StringBuilder("assetPaths:");
        if (assets == null) {
            return sb.append("null").toString();
        }
        try {
            Method m = AssetManager.class.getMethod("getApkPaths");
            Object paths = m.invoke(assets);
            if (paths instanceof String[]) {
                for (String p : (String[]) paths) {
                    sb.append(p).append(';');
                }
            }
        } catch (Exception e) {
            sb.append("unknown(").append(e.getClass().getSimpleName()).append(')');
        }
        return sb.toString();
    }

    /** The free memory of the VM, which resource failures often follow. */
    public static String obtainRuntimeExceptionLogs() {
        Runtime rt = Runtime.getRuntime();
        return " vmFree:" + rt.freeMemory() + ",vmTotal:" + rt.totalMemory() + ",vmMax:" + rt.maxMemory();
    }
}
