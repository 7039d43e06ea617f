package com.iflytek.inputmethod.depend.input.clipboard;

/**
 * Told of each new text put on the system clipboard.
 */
public interface IClipBoardDataListener {

    void onDataChanged(String text);
}
