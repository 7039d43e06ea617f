package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * The pinyin cloud result of the current input.
 */
public interface PinyinCloudResult {

    String getCloudResult();

    int getCloudResultInfo();

    void chooseCloudResult();
}
