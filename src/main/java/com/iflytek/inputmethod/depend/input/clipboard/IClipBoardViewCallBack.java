package com.iflytek.inputmethod.depend.input.clipboard;

/**
 * What the clipboard history view asks of the keyboard: commit a clip, or close the view.
 */
public interface IClipBoardViewCallBack {

    void commitText(String text);

    void onBack();
}
