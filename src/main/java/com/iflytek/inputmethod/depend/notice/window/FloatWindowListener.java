/*
 * Callbacks that a float window view uses to report a click and a dismiss request.
 */
package com.iflytek.inputmethod.depend.notice.window;

public interface FloatWindowListener
{
    void onWindowClick();

    void onWindowDismiss();
}
