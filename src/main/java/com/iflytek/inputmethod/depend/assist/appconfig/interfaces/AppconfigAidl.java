package com.iflytek.inputmethod.depend.assist.appconfig.interfaces;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;

import java.util.List;

/**
 * The app config of the assist process as other processes read it (the calls of
 * IAppConfigBinder, with a failed call answered by a default).
 */
public interface AppconfigAidl {

    String getApnType();

    String getVersion();

    String getAllApnType();

    int getNetSubType();

    String getNetSubName();

    int getVersionCode();

    String getIMSI();

    String getIMEI();

    String getUid();

    String getUserAgent();

    String getUUid();

    String getCaller();

    String getSid();

    List<ServerHostInfo> getIpLists();

    String getLoginSid();

    String getChannelId();

    String getUserName();

    String getUserId();

    String getSymResolution();

    boolean isBlcBackground();

    void setBlcBackground(boolean isBackground);

    void setDebugLogging(boolean enable);
}
