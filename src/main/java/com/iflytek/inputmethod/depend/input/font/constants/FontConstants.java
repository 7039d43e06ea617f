package com.iflytek.inputmethod.depend.input.font.constants;

import android.content.Context;

import java.io.File;

/**
 * Where fonts live: installed fonts under font/, each in a folder named by its id holding its
 * ttf file.
 */
public final class FontConstants {

    public static final String FONT_DIR = "font";

    private FontConstants() {
    }

    /** The folder of the installed (enabled-able) fonts. */
    public static String getEnabledFontDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + FONT_DIR;
    }
}
