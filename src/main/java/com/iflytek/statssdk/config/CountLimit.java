package com.iflytek.statssdk.config;

/**
 * 紧急控制的每日配额
 */
public class CountLimit {

    /** 每日配额 */
    public final int initialCount;

    /** 当日剩余配额 */
    public int remainCount;

    public CountLimit(int initialCount) {
        this.initialCount = initialCount;
        this.remainCount = initialCount;
    }
}
