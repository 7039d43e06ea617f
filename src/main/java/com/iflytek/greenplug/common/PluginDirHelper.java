package com.iflytek.greenplug.common;

import android.content.Context;

import java.io.File;

/**
 * Where installed plugins live: one folder per package under the base folder, holding
 * apk/base-1.apk, lib/ (native libraries) and dalvik-cache/; new versions of running plugins wait
 * in the pending folder.
 */
public class PluginDirHelper {

    private static final String BASE_DIR = "GreenPlug";
    private static final String PENDING_DIR = "GreenPlugPending";

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getBaseDir(Context context) {
        return ensure(new File(context.getFilesDir().getParentFile(), BASE_DIR));
    }

    public static String getPluginPendingDir(Context context) {
        return ensure(new File(context.getFilesDir().getParentFile(), PENDING_DIR));
    }

    public static String makePluginBaseDir(Context context, String packageName) {
        return ensure(new File(getBaseDir(context), packageName));
    }

    public static String getPluginApkFile(Context context, String packageName) {
        return new File(ensure(new File(makePluginBaseDir(context, packageName), "apk")), "base-1.apk").getAbsolutePath();
    }

    public static String getPluginNativeLibraryDir(Context context, String packageName) {
        return ensure(new File(makePluginBaseDir(context, packageName), "lib"));
    }

    public static String getPluginDalvikCacheDir(Context context, String packageName) {
        return ensure(new File(makePluginBaseDir(context, packageName), "dalvik-cache"));
    }

    /**
     * A new folder for each optimisation, so a class loader of the old version never reads the
     * new files.
     */
    public static String getPluginDalvikCacheUniqueDir(Context context, String packageName) {
        return ensure(new File(getPluginDalvikCacheDir(context, packageName), String.valueOf(System.currentTimeMillis())));
    }

    /**
     * Deletes what the folder holds, keeping the folder.
     */
    public static void cleanOptimizedDirectory(String dir) {
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                cleanOptimizedDirectory(child.getAbsolutePath());
            }
            child.delete();
        }
    }
}
