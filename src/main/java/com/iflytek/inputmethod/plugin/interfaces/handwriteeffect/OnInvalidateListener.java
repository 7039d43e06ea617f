package com.iflytek.inputmethod.plugin.interfaces.handwriteeffect;

import android.graphics.Rect;

/**
 * Asks the view that shows the strokes to redraw, all of it or a part.
 */
public interface OnInvalidateListener {

    void onInvalidate();

    void onInvalidate(Rect rect);
}
