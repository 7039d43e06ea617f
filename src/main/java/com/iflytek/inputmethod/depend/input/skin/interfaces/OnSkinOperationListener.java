package com.iflytek.inputmethod.depend.input.skin.interfaces;

/**
 * Hears the result of a skin operation run on the skin queue.
 */
public interface OnSkinOperationListener {

    /** A theme was enabled (its id; null when it failed). */
    void onSkinEnabled(String themeId, boolean success);

    void onSkinUnistalled(boolean success);

    void onLayoutEnabled(boolean success, int layoutId);
}
