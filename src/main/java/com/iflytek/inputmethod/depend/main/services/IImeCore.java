package com.iflytek.inputmethod.depend.main.services;

import android.view.inputmethod.EditorInfo;

/**
 * The editor side of the keyboard for other modules: the current editor, the text around the
 * cursor, commits, and hiding the window or switching to speech.
 */
public interface IImeCore {

    EditorInfo getEditorInfo();

    String getTextBeforCursor(int length);

    String getTextAfterCursor(int length);

    boolean commitText(int type, String text, int newCursorPosition);

    boolean precommitText(int type, String text);

    void hideSoftWindow();

    void switchToSpeech();
}
