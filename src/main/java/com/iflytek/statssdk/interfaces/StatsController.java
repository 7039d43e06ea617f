/*
 * Declares the full control surface of the statistics SDK, which Logger's static methods forward
 * to. It covers setup, with init and the app-data-complete notice, and event intake in several
 * forms: activation, counted statistics, binary, key/value and JSON events. It also covers
 * explicit upload requests per event type, reads of the delivered config, the binary log hooks for
 * editor switches and committed text, the update check, unbinding the log service, and config
 * change listeners.
 */
package com.iflytek.statssdk.interfaces;

import android.content.Context;

import com.iflytek.statssdk.config.getdc.GetDcConfig;

import java.util.List;
import java.util.Map;

/**
 * 统计SDK的控制接口，Logger 的静态方法经此转发
 */
public interface StatsController {

    void init(Context context, IStatsDataInterface statsDataInterface);

    void onAppInitDataComplete();

    void setExtraParams(Map<String, String> params);

    String getUid();

    void onActiveEvent(String eventName, Map<String, Boolean> map);

    void onStatsEvent(String eventType, String controlCode, String eventName, int count);

    void onBinLogEvent(String eventType, String controlCode, String log);

    void onEvent(String eventType, String controlCode, String eventName, Map<String, String> map);

    void onJsonEvent(String eventType, String controlCode, String eventName, String log);

    void uploadLog(String eventType);

    Map<String, GetDcConfig> getGetDcConfig();

    List<Map<String, String>> getConfigListByFlag(String flag);

    void addLogStructure(String controlCode, int instructionType);

    /** 输入框切换（消息22） */
    void startBinLog(String controlCode);

    /** 上屏文字（消息23） */
    void endBinLog(String controlCode);

    /** 检查版本、组件变化（消息26） */
    void triggerUpdate();

    void unbindLogService();

    void addConfigChangeListener(IConfigChangeListener listener);

    void removeConfigChangeListener(IConfigChangeListener listener);
}
