package com.iflytek.inputmethod.depend.input.clipboard;

import java.util.List;

/**
 * Receives the clipboard history after a fetch or a change, newest first.
 */
public interface IClipBoardDataChangedListener {

    void onFinish(List<String> clips);
}
