package com.iflytek.statssdk.interfaces;

import android.content.Context;

import com.iflytek.statssdk.config.getdc.GetDcConfig;

import java.util.List;
import java.util.Map;

/**
 * Entry point of the stats SDK. init receives the host's IStatsDataInterface, which the SDK calls
 * for logs and settings.
 */
public interface StatsApi {

    /**
     * The given context is also what the SDK passes back in calls to IStatsDataInterface.
     */
    void init(Context context, IStatsDataInterface iStatsDataInterface);

    void start();

    /**
     * Record event.
     *
     * @param eventId identify which eventId
     */
    void recordEvent(String eventId);

    /**
     * Record count event
     *
     * @param eventId   identify which eventId
     * @param eventCode eventCode
     */
    void recordCountEvent(String eventId, int eventCode);

    /**
     * Record event with label
     *
     * @param eventId identify which eventId
     */
    void recordEventWithLabel(String eventId, String appendInfo, String label);

    /**
     * Record event with value
     *
     * @param eventId identify which eventId
     */
    void recordEventWithValue(String eventId, String appendInfo, String label, int value);

    /**
     * Extras go as a single string, unlike the map form below.
     */
    void recordEventWithExtra(String eventId, String appendInfo, String label, String extras);

    /**
     * Record event with Map params
     *
     * @param eventId  identify which eventId
     * @param params   HashMap
     */
    void recordEventWithParams(String eventId, String appendInfo, String label,
                               Map<String, String> params);

    /**
     * Each key carries its own boolean value, and no append info or label is given.
     */
    void recordBooleanEvent(String eventId, Map<String, Boolean> params);


    /**
     * Add config changed listener.
     *
     * @param iConfigChangeListener config changed listener
     */
    void addConfigChangeListener(IConfigChangeListener iConfigChangeListener);

    /**
     * Remove config changed listener.
     *
     * @param iConfigChangeListener config changed listener
     */
    void removeConfigChangeListener(IConfigChangeListener iConfigChangeListener);

    /**
     * Set the device uniq id.
     *
     * @param uid uid
     */
    void setUserId(String uid);

    /**
     * Get the last uid from stats sdk.
     *
     * @return String
     */
    String getUserId();

    /**
     * common params
     *
     * @param params .
     */
    void setCommonParams(Map<String, String> params);

    /**
     * set the channel id
     *
     * @param channelId
     */
    void setChannelId(String channelId);

    /**
     * Separate from uploadLogs, which is the manual upload.
     */
    void flushLogs();

    /**
     * Upload logs by manual.
     */
    void uploadLogs();

    /**
     * Query logs by msg id.
     *
     * @param msgId String
     */
    List<Map<String, String>> queryLogs(String msgId);

    /**
     * Get dc configs.
     *
     * @return Map<String, GetDcConfig>
     */
    Map<String, GetDcConfig> getDcConfigs();
}
