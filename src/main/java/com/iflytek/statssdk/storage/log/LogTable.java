/*
 * Shared storage logic for log tables: batch insert, migration, query, update, delete and a
 * per-importance row cap. Subclasses supply the row mapping through toContentValues and queryLogs,
 * and may override isCountLimited and maxCountFor. importanceCounts caches the row count for each
 * importance; inserts update it incrementally, while deletes and migrations clear it so the next
 * count is read from the database. After each insert batch, every importance in the batch is
 * trimmed to its configured maximum, first by removing expired rows and then by dropping the
 * oldest rows.
 */
package com.iflytek.statssdk.storage.log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.LogFormatter;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.database.BaseTable;
import com.iflytek.statssdk.storage.budget.ByteBudget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实现了对LogEntity的查询、删除、更新、插入、清理、及管理操作。
 */
abstract class LogTable extends BaseTable implements LogStore<LogEntity> {
    /**
     * Starts as a prefix; the constructor appends the table name.
     */
    private String logTag = "LogTable_";

    LogTable(String tableName) {
        this.tableName = tableName;
        logTag += tableName;
    }

    private String tableName;

    @Override
    public String tableName() {
        return tableName;
    }

    /**
     * Cached row count for each importance value. An entry can hold -1 when its count query
     * failed, and entries stay until clearCounts runs.
     */
    Map<Integer, Integer> importanceCounts = new HashMap<>();

    /**
     * 插入统计日志实体并根据日志实体不同的属性值进行不同的存储管理。
     *
     * @param logs 需要进行存储的日志实体队列。
     */
    @Override
    public void insertLogs(List<LogEntity> logs) {
        // Tally of this batch's rows per importance, used afterwards as the delta added to the
        // cached counts.
        Map<Integer, Integer> map = new HashMap<>();
        if (Logging.isDebugLogging()) {
            StatsLogger.info(logTag, "insert log");
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                final String table = tableName();
                for (LogEntity log : logs) {
                    db.insert(table, null, toContentValues(log));
                    // For example, three logs of importance 2 and one of importance 5 give {2=3,
                    // 5=1}.
                    int imptCount = map.containsKey(log.getImportance()) ? map.get(log.getImportance()) : 0;
                    map.put(log.getImportance(), imptCount + 1);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.warn(logTag, "insert logs error:" + e);
                }
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.warn(logTag, "insert logs error:" + e);
                    }
                }
            }

        }
        boolean isExpiredClean = false;
        for (Integer i : map.keySet()) {
            // Each trim call runs expiry cleanup unless the call just before it did so. Because
            // deleteExpired clears the count cache, importances trimmed later are recounted from
            // the table.
            isExpiredClean = deleteBeyondMax2(i, map.get(i), !isExpiredClean);
        }
    }

    /**
     * 将迁移的日志实体插入当前表中。
     */
    @Override
    public int migrateLogs(List<LogEntity> logs) {
        // Migration inserts all rows in one transaction, with no per-importance tally and no
        // trimming.
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            String eType = null;
            try {
                db.beginTransaction();
                final String table = tableName();
                for (LogEntity log : logs) {
                    if (eType == null) {
                        eType = log.eventType;
                    }
                    db.insert(table, null, toContentValues(log));
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Any exception leaves the transaction unmarked, so endTransaction in finally
                // rolls back the whole batch.
                return 0;
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.warn(logTag, "migrateInsert logs error:" + e);
                    }
                }
            }
        }

        // Migrated rows weren't tallied, so the cache is dropped and the next countImportance
        // queries the table.
        clearCounts();
        return 0;
    }

    /**
     * 将日志数据插入数据库当中时，解析出LogEntity中的所有数据。
     *
     * @return ContentValues 返回的键值对映射表。
     */
    protected abstract ContentValues toContentValues(LogEntity log);

    @Override
    public void delete(String... selection) {
        // The selection holds the where clause first and its arguments after it. For example,
        // delete("time < ?", "100") removes rows with time below 100; with no arguments the clause
        // is null and every row is deleted.
        final String where = firstArg(selection);
        final String[] whereArgs = restArgs(selection);
        deleteLogs(tableName, where, whereArgs);
    }

    /**
     * 更新数据库中指定的数据，根据LogEntity中的数据库幅带值进行数据库的更新与写入操作。
     *
     * @param log            在数据库中指定更新的LogEntity日志实体对象。
     * @param selectionClips 检索SQL语句中的检索字段。
     */
    @Override
    public void update(LogEntity log, String... selectionClips) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                // Uses the same clause-then-arguments convention as delete, and rewrites every
                // mapped column, including freshly recompressed log data.
                db.update(tableName, toContentValues(log), firstArg(selectionClips), restArgs(selectionClips));
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.warn(logTag, "update logs error:" + e);
                }
            }
        }
    }

    @Override
    public List<LogEntity> query(int limit, ByteBudget budget, String... selectionClips) {
        String limitStr;
        // -1 means no row limit and is passed to SQL as null. CommonLogTable then reads every
        // matching row, whatever the budget says.
        if (limit != -1) {
            limitStr = String.valueOf(limit);
        } else {
            limitStr = null;
        }
        final String where = firstArg(selectionClips);
        final String[] whereArgs = restArgs(selectionClips);
        return queryLogs(tableName(), where, whereArgs, "time ASC", limitStr, budget);
    }

    /**
     * 按条件删除日志。
     *
     * @param table     表名。
     * @param where     删除条件语句。
     * @param whereArgs 删除条件参数。
     * @return 删除的日志数，失败时为-1。
     */
    private int deleteLogs(String table, String where, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                if (Logging.isDebugLogging()) {
                    StatsLogger.info(logTag, "delete from " + table + " where clause:" + where + ", where args:" + Arrays.toString(whereArgs));
                }
                // Returns the number of rows deleted.
                return db.delete(table, where, whereArgs);
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.warn(logTag, "delete logs error:" + e);
                }
            } finally {
                // The cache is cleared on every path, so counts are re-read from the table
                // afterwards.
                clearCounts();
            }
        }
        return -1;
    }

    /**
     * Returns the where clause, or null when no arguments were given.
     */
    private static String firstArg(String[] args) {
        if (args == null || args.length == 0) {
            return null;
        }

        if (args.length > 0) {
            return args[0];
        } else {
            return null;
        }
    }

    /**
     * Returns the elements after the first as bind arguments; for example, {"impt=?", "2"} gives
     * {"2"}. Returns null when there is only a clause.
     */
    private static String[] restArgs(String[] args) {
        if (args == null || args.length == 0) {
            return null;
        }

        if (args.length > 1) {
            final String[] restArgs = new String[args.length - 1];
            System.arraycopy(args, 1, restArgs, 0, args.length - 1);
            return restArgs;
        } else {
            return null;
        }
    }

    protected abstract ArrayList<LogEntity> queryLogs(String tableName, String selection, String[] selectionArgs, String sortOrder, String limit, ByteBudget budget);

    /**
     * 从数据库中删除时间早于有效期起点的统计日志。
     */
    @Override
    public void deleteExpired() {
        if (keepsHistory()) {
            long dateTime = LogConfiguration.getValidityStartMillis();
            try {
                // Removes rows older than the validity start. deleteLogs catches its own errors
                // and returns -1 in that case.
                final int rows = deleteLogs(tableName(), "time < ?", new String[]{String.valueOf(dateTime)});
                if (Logging.isDebugLogging()) {
                    StatsLogger.debug(logTag, "delete expired log num is: " + rows);
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.error(logTag, "delete expired log error: " + e);
                }
            }
        }
    }

    /**
     * Updates the cached count for one importance after an insert and trims that importance to
     * maxCountFor. With a cached count, the batch delta is added; without one, the table is
     * queried, and that count already includes the new rows. Returns whether expired rows were
     * deleted during this call.
     */
    private boolean deleteBeyondMax2(int importance, int delta, boolean needDeleteExpired) {
        int imptCount = importanceCounts.containsKey(importance) ?
                delta + importanceCounts.get(importance) :
                countImportance(importance);

        boolean isExpiredClean = false;
        if (isCountLimited()) {
            int max = maxCountFor(importance);
            if (imptCount > max) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.debug(logTag, "deleteBeyondMax(), max is " + max + ", logCount is " + imptCount);
                }
                // Expiry cleanup runs only when the count exceeds the max. deleteExpired clears
                // the cache, so the count is then re-read from the table.
                if (needDeleteExpired && keepsHistory()) {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.debug(logTag, "deleteBeyondMax(), max is " + max + ", logCount is " + imptCount);
                    }
                    deleteExpired();
                    isExpiredClean = true;
                    imptCount = countImportance(importance);
                }

                if (imptCount > max) {
                    // The subquery picks the time of the (max+1)-th newest row (offset max, no row
                    // cap), and every row of this importance at or before that time is deleted.
                    // For example, max 3 with times 10, 20, 30, 40 and 50 picks 20 and leaves 30,
                    // 40 and 50; all rows that share the cut-off time are removed.
                    String sql = "delete from " + tableName() + " where impt = " + importance + " and time <=(select time from "
                            + tableName() + " where impt = " + importance + " order by time DESC limit "
                            + max + ", -1) ";
                    if (Logging.isDebugLogging()) {
                        StatsLogger.info(logTag, "deleteBeyondMax, sql:" + sql);
                    }
                    try {
                        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
                        if (sqLiteDatabase != null) {
                            // After a successful delete the count is set to max instead of being
                            // recounted. If the statement throws, the over-limit count is what
                            // gets cached.
                            sqLiteDatabase.execSQL(sql);
                            //update counts !!!
                            imptCount = max;
                        }
                    } catch (Exception e) {
                        if (Logging.isDebugLogging()) {
                            StatsLogger.warn(logTag, "delete beyond max logs error:" + e);
                        }
                    }
                }
            }
        }

        // Stored on every path so the next insert batch can add its delta without a query.
        importanceCounts.put(importance, imptCount);
        return isExpiredClean;
    }

    /**
     * A subclass returning false skips trimming; counts are still cached.
     */
    protected boolean isCountLimited() {
        return true;
    }

    /**
     * The selection is appended after " where ", so it must be a non-empty condition. Returns -1
     * when there is no database, no cursor or an exception, and 0 when the query yields no row.
     */
    protected final int countRows(String table, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select count(*) from " + table + " where " + selection, selectionArgs); //得到所有的行
                if (cursor != null) {
                    cursor.moveToFirst();
                    //防止越界
                    if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
                        count = cursor.getInt(0);
                    }
                } else {
                    return -1;
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.warn(logTag, "getMemTotalCount error:" + e);
                }
                return -1;
            } finally {
                IOUtils.closeQuietly(cursor);
            }
        } else {
            return -1;
        }
        return count;
    }

    @Override
    public int countImportance(int importance) {
        int count;
        if (importanceCounts.containsKey(importance)) {
            count = importanceCounts.get(importance);
        } else {
            // On a cache miss, runs select count(*) where impt=? and caches the result, including
            // a -1 failure.
            String selection = new StringBuilder().append(CommonLogTable.COL_IMPT).append("=?").toString();
            String[] selectionArgs = {String.valueOf(importance)};
            count = countRows(tableName(), selection, selectionArgs);
            importanceCounts.put(importance, count);
        }

        return count;
    }

    /**
     * The per-importance cap comes from LogConfiguration.
     */
    protected int maxCountFor(int importance) {
        return LogConfiguration.getImportanceValue(importance);
    }

    /**
     * Encodes the text with its time, then gzips it. unzipLog reverses both steps and needs the
     * same time value.
     */
    static byte[] zipLog(String logdata, long time) {
        return ZipUtils.gZip(LogFormatter.encode(logdata, time));
    }

    static String unzipLog(byte[] logzip, long time) {
        return LogFormatter.decode(ZipUtils.unGZip(logzip), time);
    }

    /**
     * Called after deletes and migrations, so the next countImportance for any importance queries
     * the table.
     */
    final void clearCounts() {
        importanceCounts.clear();
    }

}
