/*
 * Lazily builds the single LogStorage for the process. Its constructor registers tables with
 * StorageManager, so the first call creates them at once only if StorageManager is already
 * initialised.
 */
package com.iflytek.statssdk.storage.store;

import com.iflytek.statssdk.storage.store.impl.LogStorageImpl;

/**
 * 日志存储的获取；StorageManager 初始化之后调用
 */
public final class LogStorageFactory {

    private static LogStorage storage;

    private LogStorageFactory() {
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances and register every table
     * twice.
     */
    public static synchronized LogStorage getStorage() {
        if (storage == null) {
            storage = new LogStorageImpl();
        }
        return storage;
    }
}
