/*
 * Acts as the process-wide gatekeeper that opens the statistics database once and makes sure every
 * registered table is set up against it. Tables registered before init are queued and then handed
 * to LogDbController when init runs. Tables registered afterwards are handed over at once. Both
 * methods share one lock, so a table registered during init is never left in the queue.
 */
package com.iflytek.statssdk.storage.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计库的管理：打开数据库，为注册的表建表；init 之前注册的表在 init 时补建
 */
public final class StorageManager {

    private static final StorageManager instance = new StorageManager();

    private final List<LogTableInitializer> pending = new ArrayList<LogTableInitializer>();
    /**
     * Flips to true once in init and never goes back, so later init calls return early.
     */
    private boolean initialized;

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        LogDbController.getInstance().init(context);
        // Set before draining the queue, so a register call that arrives after the lock is
        // released goes straight to LogDbController.
        initialized = true;
        for (LogTableInitializer table : pending) {
            LogDbController.getInstance().initLogTable(table);
        }
        // The queued tables are dropped once handed over, so no table is initialised twice by this
        // manager.
        pending.clear();
    }

    public synchronized void register(LogTableInitializer table) {
        // A null table is ignored instead of being queued.
        if (table == null) {
            return;
        }
        if (initialized) {
            LogDbController.getInstance().initLogTable(table);
        } else {
            pending.add(table);
        }
    }
}
