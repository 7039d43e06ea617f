package com.iflytek.inputmethod.depend.input.clipboard;

import android.view.View;

/**
 * The clipboard history service the main bundle publishes: its on/off state, the system
 * listener, the history view and clearing it.
 */
public interface IClipBoard {

    int getClipBoardStatus();

    void setClipBoardStatus(int status);

    void startClipBoardListener();

    void stopClipBoardListener();

    void deleteAllData();

    View getClipBoardView(IClipBoardViewCallBack callBack);
}
