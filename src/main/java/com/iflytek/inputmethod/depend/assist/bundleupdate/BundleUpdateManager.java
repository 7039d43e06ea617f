package com.iflytek.inputmethod.depend.assist.bundleupdate;

import android.view.inputmethod.EditorInfo;

/**
 * Checks the server for newer plugin bundles and installs them while the keyboard is idle; it
 * follows the input lifecycle to know when that is.
 */
public interface BundleUpdateManager {

    void onStartInput(EditorInfo editorInfo);

    void onStartInputView();

    void onFinishInputView();

    /**
     * Asks the server for bundle updates now.
     */
    void checkUpdate();
}
