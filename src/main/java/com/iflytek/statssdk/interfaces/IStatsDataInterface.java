package com.iflytek.statssdk.interfaces;

import android.content.Context;

import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;
import com.iflytek.statssdk.entity.LogEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implemented by the host and given to StatsApi.init. The SDK calls back into it for logs, ids,
 * channel, config and request parameters.
 */
public interface IStatsDataInterface {

    /**
     * log action to show the processLogs was done.
     *
     * @param sharedPref the context
     */
    void processLogDone(Context sharedPref);

    /**
     * get log action to know the processLogs whether was done.
     *
     * @param sharedPref the context
     */
    boolean isOldLogProcessDone(Context sharedPref);

    /**
     * whether allow read and upload blc log entries.
     */
    boolean isBlcEnable();

    /**
     * whether allow write active log
     */
    boolean isActiveLogRealTime();

    /**
     * whether allow this log Type to read and upload
     */
    boolean isActiveBlcEnable();

    /**
     * Each getter supplies the SDK with one kind of log entry.
     */
    List<LogEntity> getStatsLog();

    List<LogEntity> getBlobLog();

    List<LogEntity> getCommonTextLog();

    List<LogEntity> getMonitorLog();

    List<LogEntity> getNewUserLog();

    /**
     * set user id to sdk
     */
    void onUid(String uid);

    void onLoggerInited();

    /**
     * output the history active log to sdk.
     */
    JSONObject getHisActiveLog(Context mContext);

    /**
     * return the items should report to server from dc configs
     */
    Map<String, Object> getExtrasStatItems(Context mContext);

    /**
     * the default value of boolean config
     */
    boolean getStatItemValue(Context mContext, String key);

    /**
     * sdk will call this to output the dc config from sdk
     */
    void onGetDcConfig(Map<String, GetDcConfig> configs);

    /**
     * Supplies a previously stored uid, while onUid receives the uid from the SDK.
     */
    String getHisUid(Context context);

    /**
     * Resolves a host name to an IP address string for the SDK.
     */
    String getIpByHost(String host);

    String getChannelId(Context context);

    String getOriginChannelId(Context context);

    String getBundleInfo(Context context);

    void onAnonUserInfo(AnonUserInfo anonUserInfo);

    /**
     * Extra request parameters chosen per url. The first is for log uploads, the second for other
     * requests.
     */
    Map<String, String> getUploadLogExtraParams(Context context, String url);

    Map<String, String> getExtraParams(Context context, String url);
}
