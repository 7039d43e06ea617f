/*
 * Extends the log storage with flush, which writes the in-memory buffers to the database.
 */
package com.iflytek.statssdk.storage.store;

/**
 * 带内存缓存的日志存储，flush 把缓存写入数据库
 */
public interface ClearableLogStorage extends LogStorage {

    void flush();
}
