package com.iflytek.inputmethod.common.mvp;

/**
 * A presenter of the mvp pages: start() begins its first load.
 */
public interface BasePresenter {

    void start();
}
