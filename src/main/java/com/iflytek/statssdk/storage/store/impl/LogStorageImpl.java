/*
 * Implements log storage over five tables, one per storage type, each wrapped in a StorageEntry
 * with its own memory buffer. saveLogs picks the entry through the event type's configured storage
 * type, falling back to the common table. It writes the buffer out once the buffer holds 100 logs.
 * Both query methods flush the chosen entry first, so buffered logs are included. The no-repeat
 * table adds "flag=0" so only unsent rows come back. removeUploadedLogs groups the uploaded logs
 * by entry and lets each table's markFlagged delete or mark them.
 */
package com.iflytek.statssdk.storage.store.impl;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.config.LogConfigStore;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.StorageEntry;
import com.iflytek.statssdk.storage.budget.ByteBudget;
import com.iflytek.statssdk.storage.db.LogTableInitializer;
import com.iflytek.statssdk.storage.db.StorageManager;
import com.iflytek.statssdk.storage.log.LogStore;
import com.iflytek.statssdk.storage.log.CommonLogTable;
import com.iflytek.statssdk.storage.log.NoRepeatLogTable;
import com.iflytek.statssdk.storage.log.StatisticsLogTable;
import com.iflytek.statssdk.storage.store.ClearableLogStorage;
import com.iflytek.statssdk.storage.strategy.ImportanceStrategy;
import com.iflytek.statssdk.upload.UploadResult;
import com.iflytek.statssdk.util.StatsLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日志存储实现：每种存储类型一张表（lt 普通、st 统计、nrt 去重、lb 二进制、lm 监控），
 * 新日志先进内存缓存，flush（消息12）或查询前落库。
 */
public final class LogStorageImpl implements ClearableLogStorage {

    private static final String TAG = "LogStorageImpl";

    /** 内存缓存达到该条数时立即落库 */
    private static final int MAX_CACHE_COUNT = 100;

    /**
     * A LinkedHashMap keeps the constructor's order, so flush and getLogCount walk the tables as
     * lt, st, nrt, lb, lm.
     */
    private final Map<Integer, StorageEntry> entries = new LinkedHashMap<Integer, StorageEntry>();

    /**
     * Each table is registered with StorageManager as it is added, so its schema is created now or
     * when StorageManager initialises.
     */
    public LogStorageImpl() {
        addEntry(LogConfigStore.STORAGE_COMMON, new CommonLogTable("lt"));
        addEntry(LogConfigStore.STORAGE_STATISTICS, new StatisticsLogTable("st"));
        addEntry(LogConfigStore.STORAGE_NO_REPEAT, new NoRepeatLogTable("nrt"));
        addEntry(LogConfigStore.STORAGE_BIN, new CommonLogTable("lb"));
        addEntry(LogConfigStore.STORAGE_MONITOR, new CommonLogTable("lm"));
    }

    /**
     * The bound requires a table to be both initialisable by StorageManager and a LogStore,
     * because the same object serves both roles.
     */
    private <T extends LogTableInitializer & LogStore<LogEntity>> void addEntry(int storageType, T table) {
        StorageManager.getInstance().register(table);
        entries.put(storageType, new StorageEntry(storageType, table));
    }

    /**
     * 日志类型所在的存储
     */
    public StorageEntry getStorageEntry(String eventType) {
        int type = LogConfiguration.getBinLogStructure(eventType).getStorageType();
        StorageEntry entry = entries.get(type);
        // A storage type with no table here falls back to the common lt table, so saving never has
        // nowhere to go.
        return entry != null ? entry : entries.get(LogConfigStore.STORAGE_COMMON);
    }

    @Override
    public void saveLogs(String eventType, List<LogEntity> logs) {
        if (logs == null || logs.isEmpty()) {
            return;
        }
        // The entry depends only on the event type, so the query and remove paths resolve the same
        // table through getStorageEntry.
        StorageEntry entry = getStorageEntry(eventType);
        entry.cacheLogs(logs);
        // The check runs after the add, so a batch that pushes the buffer to 100 or more is
        // written at once rather than waiting for the next flush.
        if (entry.getCacheCount() >= MAX_CACHE_COUNT) {
            entry.flush();
        }
    }

    @Override
    public void flush() {
        for (StorageEntry entry : entries.values()) {
            entry.flush();
        }
    }

    @Override
    public int getLogCount() {
        // The total is buffered logs plus each table's unsent rows for importance 1 to 4; rows
        // with any other importance are not counted.
        int count = 0;
        for (StorageEntry entry : entries.values()) {
            count += entry.getCacheCount();
            for (Integer importance : ImportanceStrategy.IMPORTANCE_SORT_LIST) {
                int unsent = entry.getStore().countUnsent(importance);
                // Only positive counts are added, so a table reporting a negative value does not
                // lower the total.
                if (unsent > 0) {
                    count += unsent;
                }
            }
        }
        return count;
    }

    @Override
    public List<LogEntity> queryLogs(int storageType, Set<Integer> timelys, int importance, int minCount, ByteBudget budget) {
        StorageEntry entry = entries.get(storageType);
        // An unknown storage type, or no timeliness values, returns null rather than an empty
        // list.
        if (entry == null || timelys == null || timelys.isEmpty()) {
            return null;
        }
        // Flushing first makes logs still in memory part of this query.
        entry.flush();
        List<String> selection = new ArrayList<String>();
        StringBuilder where = new StringBuilder("impt=? and timely in (");
        // Slot 0 holds the where clause, which is not finished until the loop has run, so it is
        // reserved with null now and filled in later.
        selection.add(null);
        selection.add(String.valueOf(importance));
        int i = 0;
        for (Integer timely : timelys) {
            where.append(i++ == 0 ? "?" : ",?");
            selection.add(String.valueOf(timely));
        }
        where.append(")");
        // Only the no-repeat table keeps sent rows, so only its query filters them out.
        if (storageType == LogConfigStore.STORAGE_NO_REPEAT) {
            where.append(" and flag=0");
        }
        // For importance 3 and timelys {1,2} on the common table, this gives "impt=? and timely in
        // (?,?)" with arguments "3", "1" and "2".
        selection.set(0, where.toString());
        // A minCount of 0 or less becomes -1, which LogStore reads as no row limit, so only the
        // budget bounds the result.
        return entry.getStore().query(minCount > 0 ? minCount : -1, budget, selection.toArray(new String[0]));
    }

    @Override
    public List<LogEntity> queryEventLogs(String eventType, int importance, int minCount, ByteBudget budget) {
        StorageEntry entry = getStorageEntry(eventType);
        entry.flush();
        String where = "etype=? and impt=?";
        // The same unsent filter as in queryLogs, chosen by the resolved entry because the event
        // type alone decides the table.
        if (entry.getStorageType() == LogConfigStore.STORAGE_NO_REPEAT) {
            where += " and flag=0";
        }
        // Passes the clause followed by its two arguments in the same order as the placeholders:
        // event type, then importance.
        return entry.getStore().query(minCount > 0 ? minCount : -1, budget, where, eventType, String.valueOf(importance));
    }

    @Override
    public void removeUploadedLogs(UploadResult result) {
        // No result or no uploaded logs means nothing to remove.
        if (result == null || result.uploadedLogs.isEmpty()) {
            return;
        }
        // Keyed by StorageEntry, which does not override equals or hashCode, so grouping is by the
        // entry instance; the LinkedHashMap keeps the order of first appearance.
        Map<StorageEntry, List<LogEntity>> groups = new LinkedHashMap<StorageEntry, List<LogEntity>>();
        for (LogEntity log : result.uploadedLogs) {
            // Each log is routed by its event type, the same way saveLogs routed it, so it is
            // removed from the table it was stored in.
            StorageEntry entry = getStorageEntry(log.eventType);
            List<LogEntity> group = groups.get(entry);
            if (group == null) {
                group = new ArrayList<LogEntity>();
                groups.put(entry, group);
            }
            group.add(log);
        }
        for (Map.Entry<StorageEntry, List<LogEntity>> group : groups.entrySet()) {
            // Builds the comma list that markFlagged expects; for ids 5, 7 and 9 it is "5,7,9".
            StringBuilder ids = new StringBuilder();
            for (LogEntity log : group.getValue()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(log.id);
            }
            if (Logging.isDebugLogging()) {
                StatsLogger.debug(TAG, "remove uploaded logs from " + group.getKey().getStore().tableName() + ": " + ids);
            }
            // The first log of the group is passed along as the log argument, and the whole id
            // list goes in as a single string.
            group.getKey().getStore().markFlagged(group.getValue().get(0), ids.toString());
        }
    }
}
