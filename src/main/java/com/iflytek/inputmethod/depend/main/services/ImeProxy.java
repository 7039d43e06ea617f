package com.iflytek.inputmethod.depend.main.services;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * The keyboard behind the host InputMethodService: the service binds it by this interface's name
 * and forwards its life-cycle, editor and key events to it.
 */
public interface ImeProxy {

    void onCreate(InputMethodService service);

    void onDestroy();

    View onCreateInputView();

    View onCreateCandidatesView();

    void onStartInput(EditorInfo attribute, boolean restarting);

    void onFinishInput();

    void onUnbindInput();

    void onStartInputView(EditorInfo info, boolean restarting);

    void onFinishInputView(boolean finishingInput);

    boolean onHidingWindow();

    void onWindowHidden();

    boolean onEvaluateFullscreenMode(boolean fullscreen);

    void onUpdateSelection(int oldStart, int oldEnd, int newStart, int newEnd, int candidateStart,
            int candidateEnd);

    void onUpdateCursorAnchorInfo(float x, float y, float h);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void onConfigurationChanged(Configuration newConfig);
}
