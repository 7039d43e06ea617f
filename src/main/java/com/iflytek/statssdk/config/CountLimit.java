/*
 * Plain holder of a daily quota; the constructor starts remainCount at the full initialCount and
 * leaves lastResetTime at 0.
 */
package com.iflytek.statssdk.config;

/**
 * 紧急控制的每日配额
 */
public class CountLimit {

    /** 每日配额 */
    public final int initialCount;

    /** 当日剩余配额 */
    public int remainCount;

    /** 上次重置配额的时间；0 时首次检查即重置 */
    public long lastResetTime;

    public CountLimit(int initialCount) {
        this.initialCount = initialCount;
        this.remainCount = initialCount;
    }
}
