/*
 * Lists the facts a network client reads for its requests, and the few it can set: the background
 * flag, debug logging, UUID, caller and extra server hosts. AppConfig implements it outside the
 * assist process, taking each fact either from the device or from the assist process.
 */
package com.iflytek.inputmethod.depend.assist.appconfig;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;

import java.util.List;

/**
 * The app and device facts that the network clients put into their requests: version,
 * identities, network, channel, account, and the server hosts from the operation server.
 */
public interface IAppConfig {

    String getState();

    boolean isBlcBackground();

    void setBlcBackground(boolean background);

    void setDebugLogging(boolean enable);

    /**
     * In AppConfig, hosts added by addServerHost show here only while the assist side gives no
     * list.
     */
    List<ServerHostInfo> getIpLists();

    String getNetSubName();

    int getNetSubType();

    String getApnType();

    String getAllApnType();

    String getVersion();

    int getVersionCode();

    String getIMSI();

    String getIMEI();

    String getOSID();

    String getAid();

    String getUserAgent();

    String getUid();

    void setUUid(String uuid);

    String getUUid();

    void setCaller(String caller);

    String getCaller();

    String getSid();

    String getLoginSid();

    String getChannelId();

    String getPackagePath();

    String getSymResolution();

    String getUserName();

    String getUserId();

    String getMobileCellInfo();

    String getLocalMacAddress();

    String getCpuSerial();

    String getAndroidId();

    String getBundleInfo();

    int getDensityDpi();

    void addServerHost(ServerHostInfo serverHost);

    void clearServerHosts();

    String getOEMChannelId();
}
