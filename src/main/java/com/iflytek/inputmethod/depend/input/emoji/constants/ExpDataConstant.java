package com.iflytek.inputmethod.depend.input.emoji.constants;

import com.iflytek.common.util.system.SdCardUtils;

import java.io.File;

/**
 * Folders of the collected expression pictures (doutu). Both end with a separator: a file name
 * follows.
 */
public class ExpDataConstant {

    /**
     * The folder of earlier versions; its pictures are moved to the new one once.
     */
    public static String getSdcardExpressionPictureDir() {
        return SdCardUtils.getExternalStorageDirectory() + File.separator + ".iFlyIME" + File.separator
                + "expression" + File.separator + "picture" + File.separator;
    }

    public static String getSdcardExpressionPictureNewDir() {
        return SdCardUtils.getExternalStorageDirectory() + File.separator + ".iFlyIME" + File.separator
                + "expression" + File.separator + "doutu" + File.separator;
    }
}
