package com.iflytek.inputmethod.smart.api.interfaces;

import com.iflytek.inputmethod.smart.api.entity.ResultNodeInfo;

/**
 * A candidate word shown on the candidate bar.
 */
public interface ICandidateWord {

    String getWord();

    ResultNodeInfo getInfo();
}
