package com.iflytek.inputmethod.common.image;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Hears the drawable (possibly animated) of an image load, or the error.
 */
public interface OnGlideDrawableResultListener {

    void onFinish(String url, GlideDrawable drawable);

    void onError(String url, int errorCode);
}
