/*
 * Binds one storage type to its table and buffers new logs in memory until flush writes them.
 * Callers add with cacheLogs and check getCacheCount to decide when to flush, and queries flush
 * first so buffered logs become visible. Migrated logs skip the buffer and go straight into the
 * table through saveLogs.
 */
package com.iflytek.statssdk.storage;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.log.LogStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种存储类型的日志：对应的数据表，以及尚未落库的内存缓存
 */
public final class StorageEntry {

    private final int storageType;
    private final LogStore<LogEntity> store;
    /**
     * The buffer is guarded by this object's monitor, which every method reading or changing it
     * holds.
     */
    private final List<LogEntity> cache = new ArrayList<LogEntity>();

    public StorageEntry(int storageType, LogStore<LogEntity> store) {
        this.storageType = storageType;
        this.store = store;
    }

    public int getStorageType() {
        return storageType;
    }

    public LogStore<LogEntity> getStore() {
        return store;
    }

    /**
     * 迁移来的旧日志直接写入数据表
     */
    public void saveLogs(List<LogEntity> logs) {
        if (logs != null && !logs.isEmpty()) {
            // Goes through migrateLogs instead of insertLogs, so older logs are handed to the
            // table's own migration path; a null or empty list does nothing.
            store.migrateLogs(logs);
        }
    }

    /**
     * 放入内存缓存，flush 时落库
     */
    public synchronized void cacheLogs(List<LogEntity> logs) {
        if (logs != null) {
            cache.addAll(logs);
        }
    }

    public synchronized int getCacheCount() {
        return cache.size();
    }

    public void flush() {
        List<LogEntity> logs;
        synchronized (this) {
            if (cache.isEmpty()) {
                return;
            }
            // Copies and clears the buffer while holding the lock, then writes outside it, so
            // threads caching new logs are not blocked by the database insert. Logs cached during
            // the write wait for the next flush.
            logs = new ArrayList<LogEntity>(cache);
            cache.clear();
        }
        store.insertLogs(logs);
    }
}
