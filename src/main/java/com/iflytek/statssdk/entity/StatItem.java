/*
 * One named counter owned by ActiveLog: its type, daily bit mask and last update time.
 */
package com.iflytek.statssdk.entity;

/**
 * @功能：日志内部数据
 */
final class StatItem {
    final ActiveLog owner;

    StatItem(ActiveLog log) {
        owner = log;
    }

    // 0 为应用启动统计，1 为可动态调整的状态统计
    int type;
    String name;
    int dayMask;
    long lastTime;
}
