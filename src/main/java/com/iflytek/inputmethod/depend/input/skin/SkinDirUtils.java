package com.iflytek.inputmethod.depend.input.skin;

import android.content.Context;

import java.io.File;

/**
 * Where skins live in the app's data dir: skin/ holds installed skin packages, skin/theme/ the
 * theme in use (unpacked), skin/layout/ the layout set in use.
 */
public final class SkinDirUtils {

    private SkinDirUtils() {
    }

    public static String getSkinDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "skin";
    }

    public static String getThemeDirPath(Context context) {
        return getSkinDirPath(context) + File.separator + "theme";
    }

    public static String getLayoutDirPath(Context context) {
        return getSkinDirPath(context) + File.separator + "layout";
    }
}
