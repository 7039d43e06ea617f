package com.iflytek.inputmethod.common.image;

import android.graphics.Bitmap;

/**
 * Hears the bitmap of an image load, or the error (a negative code).
 */
public interface OnImageLoadResultListener {

    void onFinish(String url, Bitmap bitmap);

    void onError(String url, int errorCode);
}
