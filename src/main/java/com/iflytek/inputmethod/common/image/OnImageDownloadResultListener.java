package com.iflytek.inputmethod.common.image;

/**
 * Hears where a downloaded image was saved, or the error.
 */
public interface OnImageDownloadResultListener {

    void onFinish(String url, String savePath);

    void onError(String url, int errorCode);
}
