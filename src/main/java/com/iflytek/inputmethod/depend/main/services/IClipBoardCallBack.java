package com.iflytek.inputmethod.depend.main.services;

/**
 * What the clipboard service asks of the keyboard: its plugin state, which panel shows, and
 * moving to the clipboard or showing its guide.
 */
public interface IClipBoardCallBack {

    int getPluginState();

    boolean isPannelMainShow();

    boolean isPannelMenuShow();

    void jumpToMenuView();

    void scrollToClipBoard();

    void showClipBoardGuide();
}
