package com.iflytek.inputmethod.depend.gp;

/**
 * Told when a green plugin task (install, delete) has succeeded.
 */
public interface GpProcessListener {

    void onTaskSuccess();
}
