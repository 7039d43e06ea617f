package com.iflytek.statssdk.upload;

import com.iflytek.statssdk.entity.InterfaceMonitorLog;

/**
 * 统计请求结束回调
 */
public interface OnRequestEndListener {

    /**
     * @param task 请求结果，请求未能发出时为null
     * @param log  本次请求的接口监控日志
     */
    void onResponse(ActiveUploadTask task, InterfaceMonitorLog log);
}
