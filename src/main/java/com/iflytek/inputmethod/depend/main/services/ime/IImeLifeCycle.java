package com.iflytek.inputmethod.depend.main.services.ime;

import android.view.inputmethod.EditorInfo;

/**
 * The keyboard's life-cycle, for modules that follow it (search suggestions...).
 */
public interface IImeLifeCycle {

    void onCreate();

    void onCreateInputView();

    void onCreateCandidatesView();

    void onStartInput(EditorInfo editorInfo);

    void onStartInputView(EditorInfo editorInfo);

    void onFinishInputView();

    void onFinishInput();

    void onWindowHidden();

    void onDestroy();
}
