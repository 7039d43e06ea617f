package com.iflytek.statssdk.interfaces;

/**
 * 日志收集回调
 */
public interface IStatsCallback {

    /**
     * 收集到需要实时上传的日志
     *
     * @param trigger 日志的重要度
     */
    void onCollectRealTimeLog(int trigger);
}
