package com.iflytek.common.util.system;

import android.content.Context;

import java.io.File;

/** Private folders of the app, as paths. */
public final class FilePathUtils {

    private FilePathUtils() {
    }

    /** The private files folder, without a trailing separator. */
    public static String getFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** The private files folder, with a trailing separator. */
    public static String getPrivateFileDir(Context context) {
        return getFilesDir(context) + File.separator;
    }

    /** The databases folder, with a trailing separator. */
    public static String getDataBasePath(Context context) {
        File db = context.getDatabasePath("x");
        return db.getParentFile().getAbsolutePath() + File.separator;
    }
}
