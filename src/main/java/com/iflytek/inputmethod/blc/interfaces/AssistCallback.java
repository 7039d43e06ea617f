package com.iflytek.inputmethod.blc.interfaces;

/**
 * What the assist process asks of the IME when it builds its server requests: the timestamps
 * of the data the IME holds and the current theme.
 */
public interface AssistCallback {

    String getHotwordTimeStamp();

    String getThemeId();

    String getSearchConfigTimeStamp(boolean isYuYinCaiDan);

    void setRequestingSearchConfigYuYinCaiDan(boolean requesting);

    String getOnlineEmoticonTimeStamp();

    String getOnlineFastReplyTimeStamp();
}
