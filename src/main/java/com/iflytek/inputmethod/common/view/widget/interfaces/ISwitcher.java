package com.iflytek.inputmethod.common.view.widget.interfaces;

/**
 * Something animated that can be started and stopped.
 */
public interface ISwitcher {

    void start();

    void stop();
}
