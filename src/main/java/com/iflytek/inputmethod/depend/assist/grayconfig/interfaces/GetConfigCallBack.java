package com.iflytek.inputmethod.depend.assist.grayconfig.interfaces;

/**
 * Told when a client-config request to the server starts and when it has finished (with or
 * without an answer).
 */
public interface GetConfigCallBack {

    void onRequestStart();

    void onRequestFinish();
}
