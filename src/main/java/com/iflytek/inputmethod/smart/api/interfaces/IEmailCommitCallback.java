package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Email completion while typing an address: completes the domain after '@' and saves the
 * domains the user typed.
 */
public interface IEmailCommitCallback {

    /** True when the key was used to complete the address. */
    boolean handleMatchEmailFun(int keyCode);

    void saveUserEmailSuffix();
}
