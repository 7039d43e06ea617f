/*
 * Lists the settings an app can apply while it starts up. These cover the base request parameters,
 * the server addresses, identity and version values, per-type log options and binary log layouts,
 * a traffic cap in kilobytes, an HTTP proxy, rush hours for a timeliness level and how many days
 * logs stay valid.
 */
package com.iflytek.statssdk.interfaces;

import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.options.LogStructure;

import java.util.HashMap;

/**
 * 应用可设置的统计配置项
 */
public interface ILogConfiguration {

    void setRequiredParams(HashMap<String, String> baseParams);

    void setServerUrl(String serverUrl);

    void setTestServerUrl(String urlForDebug);

    void setAppId(String appId);

    void setChannelId(String channelId);

    void addLogOptions(String type, LogOptions opt);

    void addBinLogType(String type, LogStructure struct);

    void setMaxDataTraffic(int kilobyte);

    void setProxyServer(String host, int port, String nonproxyHosts);

    void setRushHours(String timely, Integer... hours);

    void setLogValidityDays(int validityDays);

    void setVersionName(String versionName);
}
