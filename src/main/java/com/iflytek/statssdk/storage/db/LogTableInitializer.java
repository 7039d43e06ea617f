/*
 * Defines the callback through which the database layer hands each table the opened helper.
 */
package com.iflytek.statssdk.storage.db;

/**
 * 统计库打开后初始化表
 */
public interface LogTableInitializer {

    void initLogTable(StatsDbOpenHelper helper);
}
