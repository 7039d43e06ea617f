package com.iflytek.inputmethod.depend.input.emoji.constants;

import android.content.Context;

import com.iflytek.common.util.system.SdCardUtils;

import java.io.File;

/**
 * Where expression packages live: installed packages on the sdcard, downloaded ".exp" files, and
 * the built-in packages inside the app's own files.
 */
public class EmojiConstants {

    private static final String ROOT_DIR_NAME = ".iFlyIME";

    /**
     * Folder of the installed packages, one sub folder per package id.
     */
    public static String getSdcardExpDir() {
        return SdCardUtils.getExternalStorageDirectory() + File.separator + ROOT_DIR_NAME
                + File.separator + "expression";
    }

    /**
     * Folder of the downloaded package files, ending with a separator: an id and ".exp" follow.
     */
    public static String getSdcardExpDownloadDir() {
        return SdCardUtils.getExternalStorageDirectory() + File.separator + ROOT_DIR_NAME
                + File.separator + "download" + File.separator + "expression" + File.separator;
    }

    /**
     * Folder of the packages unpacked from the app's assets.
     */
    public static String getInnerExpDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "expression";
    }
}
