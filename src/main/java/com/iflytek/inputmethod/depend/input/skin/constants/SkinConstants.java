package com.iflytek.inputmethod.depend.input.skin.constants;

import android.os.Environment;

import java.io.File;

/**
 * Names and places of skins.
 */
public final class SkinConstants {

    /** Skin package files end with this. */
    public static final String SKIN_FILE_EXT = ".it";
    /** The shipped default theme (white keys on grey). */
    public static final String DEFAULT_THEME_ID = "default";
    /** The shipped black theme. */
    public static final String DEFAULT_BLACK_THEME_ID = "default_black";

    private SkinConstants() {
    }

    /** Where skin packages downloaded or copied by the user are kept. */
    public static String getSdcardSkinThemeFileDir() {
        File root = Environment.getExternalStorageDirectory();
        return (root != null ? root.getAbsolutePath() : "/sdcard") + File.separator + "iFlyIME"
                + File.separator + "skin";
    }

    /** Whether id is one of the two shipped default themes (white or black). */
    public static boolean isNewerDefaultWhiteBlackSkin(String id) {
        return DEFAULT_THEME_ID.equals(id) || DEFAULT_BLACK_THEME_ID.equals(id);
    }
}
