package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Email suffix completion: saves the suffix the user typed.
 */
public interface IEmailCommitCallback {

    void saveUserEmailSuffix();
}
