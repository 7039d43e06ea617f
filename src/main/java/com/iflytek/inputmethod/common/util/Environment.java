package com.iflytek.inputmethod.common.util;

import com.iflytek.common.util.system.SdCardUtils;

import java.io.File;

/** Folders of the app on external storage. */
public final class Environment {

    /** The app's folder on external storage, below its root. */
    public static final String SDCARD_FLYIME_DIR = "iFlyIME";

    private Environment() {
    }

    /** The app's folder on external storage, with a trailing separator. */
    public static String getSdcardFlyImePath() {
        return SdCardUtils.getExternalStorageDirectory() + File.separator + SDCARD_FLYIME_DIR + File.separator;
    }
}
