package com.iflytek.inputmethod.depend.download.constants;

/**
 * Download types of the IME (the type given with each download) and the server command each
 * type's resource comes from, used in CDN statistics.
 */
public final class ImeDownloadConstants {

    public static final int TYPE_APP = 3;
    public static final int TYPE_HOTWORD = 6;
    public static final int TYPE_AD_APP = 8;
    public static final int TYPE_AITALK = 13;
    public static final int TYPE_PLUGIN = 14;
    public static final int TYPE_EXPRESSION = 15;
    public static final int TYPE_VERSION_UPDATE = 17;
    public static final int TYPE_SEARCH_APP = 40;

    private ImeDownloadConstants() {
    }

    /**
     * The server command whose answer carried the link of a download of this type, or null
     * when the type is not fetched from the operation server.
     */
    public static String getBlcCmdFromType(int type) {
        switch (type) {
            case TYPE_APP:
            case TYPE_AD_APP:
            case TYPE_SEARCH_APP:
                return "getad";
            case TYPE_HOTWORD:
                return "gethotword";
            case TYPE_AITALK:
                return "getresfile";
            case TYPE_PLUGIN:
                return "getplugin";
            case TYPE_EXPRESSION:
                return "getexpression";
            case TYPE_VERSION_UPDATE:
                return "checkversion";
            default:
                return null;
        }
    }
}
