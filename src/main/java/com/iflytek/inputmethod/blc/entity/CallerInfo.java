package com.iflytek.inputmethod.blc.entity;

/**
 * The server's answer naming the caller id the client should use.
 */
public class CallerInfo extends BasicInfo {

    private String mCaller;

    public CallerInfo() {
    }

    public String getCaller() {
        return mCaller;
    }

    public void setCaller(String caller) {
        mCaller = caller;
    }
}
