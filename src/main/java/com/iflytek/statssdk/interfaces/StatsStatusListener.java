package com.iflytek.statssdk.interfaces;

/**
 * 状态监听接口.
 *
 */
public interface StatsStatusListener {

    /**
     * Status changed.
     *
     * @param status 状态类型
     */
    void onStatusChanged(int status);
}
