package com.iflytek.inputmethod.depend.main.services.ime;

import android.view.inputmethod.EditorInfo;

/**
 * Data of the current input session: the editor it started in and the cursor position.
 */
public interface IInputSessionData {

    void onStartInput(EditorInfo editorInfo);

    void onFinishIput();

    int getCursorPos();
}
