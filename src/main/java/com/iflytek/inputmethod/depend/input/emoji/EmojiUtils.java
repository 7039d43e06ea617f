package com.iflytek.inputmethod.depend.input.emoji;

import com.iflytek.inputmethod.main.R;

/**
 * How emoji are committed in the chat apps, the apps' auto-send switches, and the tip for a
 * package that failed to load.
 */
public class EmojiUtils {

    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_TIM = "com.tencent.tim";

    /**
     * Commit types: 0 plain text, 6 a picture sent into WeChat, 7 a picture sent into QQ or TIM.
     */
    public static final int COMMIT_TYPE_TEXT = 0;
    public static final int COMMIT_TYPE_WECHAT = 6;
    public static final int COMMIT_TYPE_QQ = 7;

    /**
     * Error codes of a package load: the sdcard is missing, the files are missing, the package is
     * broken.
     */
    public static final int ERROR_NO_SDCARD = 1;
    public static final int ERROR_FILE_MISSING = 2;
    public static final int ERROR_PARSE = 3;

    private static volatile boolean sWXGifAutoSend;
    private static volatile boolean sWXPicAutoSend;

    public static int getEmojiCommitType(String packageName) {
        if (PACKAGE_WECHAT.equals(packageName)) {
            return COMMIT_TYPE_WECHAT;
        }
        if (PACKAGE_QQ.equals(packageName) || PACKAGE_TIM.equals(packageName)) {
            return COMMIT_TYPE_QQ;
        }
        return COMMIT_TYPE_TEXT;
    }

    /**
     * The chat apps that take emoji pictures whatever the platform version.
     */
    public static boolean isSpecialApp(String packageName) {
        return PACKAGE_WECHAT.equals(packageName) || PACKAGE_QQ.equals(packageName)
                || PACKAGE_TIM.equals(packageName);
    }

    public static void setWXGifAutoSend(boolean autoSend) {
        sWXGifAutoSend = autoSend;
    }

    public static boolean isWXGifAutoSend() {
        return sWXGifAutoSend;
    }

    public static void setWXPicAutoSend(boolean autoSend) {
        sWXPicAutoSend = autoSend;
    }

    public static boolean isWXPicAutoSend() {
        return sWXPicAutoSend;
    }

    public static int getToastTip(int errorCode) {
        switch (errorCode) {
            case ERROR_FILE_MISSING:
            case ERROR_PARSE:
                return R.string.expression_picture_download_failed_toast_tip;
            default:
                return R.string.expression_load_failed_toast_tip;
        }
    }
}
