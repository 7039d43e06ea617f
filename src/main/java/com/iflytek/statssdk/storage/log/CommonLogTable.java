/*
 * Concrete log table that stores each LogEntity as one row of metadata columns plus its log text,
 * which is encoded together with the record time and gzip-compressed into a blob. LogTable drives
 * inserts, updates and counting, and calls toContentValues and queryLogs here to map entities to
 * rows and back. Reads undo the compression using the same stored time. Because keepsHistory
 * returns true, the expiry cleanup in LogTable runs for this table.
 */
package com.iflytek.statssdk.storage.log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.SizeUtils;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.budget.ByteBudget;

import java.util.ArrayList;

/**
 * 实现了从数据记录到LogEntity对象之间的数据解析，转换，存取等操作。
 */
public final class CommonLogTable extends LogTable {
    /**
     * Tag for debug output, suffixed with the table name so messages from several tables can be
     * told apart.
     */
    private final String logTag;

    public CommonLogTable(String tableName) {
        super(tableName);
        logTag = "CommonLogTable_" + tableName;
    }

    @Override
    protected final String createTableSql() {
        return new StringBuilder(" CREATE TABLE IF NOT EXISTS ")
                .append(super.tableName())
                .append(" ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT  , etype TEXT  , ectrl TEXT  , timely INTEGER  , impt INTEGER  , ename TEXT  , logdata BLOB  , time INTEGER  ) ")
                .toString();
    }

    /**
     * Passed as the third argument of LogEntity.obtain for every row read back.
     */
    private static final int NO_AVAILABLE_STATE = -1;

    private static final String COL_ID = "id";
    private static final String COL_ETYPE = "etype";
    private static final String COL_ECTRL = "ectrl";
    private static final String COL_TIMELY = "timely";
    /**
     * Package-visible so that LogTable can build its per-importance count query from it.
     */
    static final String COL_IMPT = "impt";
    private static final String COL_ENAME = "ename";
    private static final String COL_LOGDATA = "logdata";
    private static final String COL_TIME = "time";

    @Override
    protected final ContentValues toContentValues(LogEntity log) {
        // The log text is encoded together with its time before compression. The same time value,
        // stored in the time column, must be passed to unzipLog when reading.
        final byte[] logdata = zipLog(log.logData, log.time);

        ContentValues values = new ContentValues();
        values.put(COL_ETYPE, log.eventType);
        values.put(COL_ECTRL, log.getControlCode());
        values.put(COL_IMPT, log.getImportance());
        values.put(COL_TIMELY, log.getTimely());
        values.put(COL_ENAME, log.eventName);
        values.put(COL_LOGDATA, logdata);
        values.put(COL_TIME, log.time);

        return values;
    }

    @Override
    protected final ArrayList<LogEntity> queryLogs(String table, String selection, String[] selectionArgs, String sortOrder, String limit, ByteBudget budget) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                // LogTable.query passes a time-ascending sort, so the oldest logs are read first
                // and the budget cuts off the newest ones.
                cursor = db.query(table, null, selection, selectionArgs, null, null, sortOrder, limit);
                if (cursor != null) {
                    // An empty result falls through to the null return rather than returning an
                    // empty list.
                    if (cursor.moveToFirst()) {
                        int idIdx = cursor.getColumnIndexOrThrow(COL_ID);
                        int eTypeIdx = cursor.getColumnIndexOrThrow(COL_ETYPE);
                        int eCtrlIdx = cursor.getColumnIndexOrThrow(COL_ECTRL);
                        int timelyIdx = cursor.getColumnIndexOrThrow(COL_TIMELY);
                        int imptIdx = cursor.getColumnIndexOrThrow(COL_IMPT);
                        int eNameIdx = cursor.getColumnIndexOrThrow(COL_ENAME);
                        int logdataIdx = cursor.getColumnIndexOrThrow(COL_LOGDATA);
                        int timeIdx = cursor.getColumnIndexOrThrow(COL_TIME);

                        final ArrayList<LogEntity> logs = new ArrayList<>();
                        try {
                            do {
                                final String eType = cursor.getString(eTypeIdx);
                                final String eName = cursor.getString(eNameIdx);
                                final byte[] logData = cursor.getBlob(logdataIdx);
                                final long time = cursor.getLong(timeIdx);
                                final LogEntity log = LogEntity.obtain(eType, eName, NO_AVAILABLE_STATE, unzipLog(logData, time));
                                // The id, time, control code, timely flag and importance are
                                // restored from their own columns after construction.
                                log.id = cursor.getInt(idIdx);
                                log.time = time;
                                log.setControlCode(cursor.getString(eCtrlIdx));
                                log.setTimely(cursor.getInt(timelyIdx));
                                log.setImportance(cursor.getInt(imptIdx));
                                logs.add(log);
                                // The row's decompressed size is charged to the budget after the
                                // row is added, so the row that exhausts the budget is still
                                // returned. Without a limit string the budget is charged but never
                                // stops the loop; with a limit, reading stops once remaining()
                                // reports zero or less.
                                budget.consume(SizeUtils.sizeOf(log.logData));
                            } while (cursor.moveToNext() && (limit == null || budget.remaining() > 0L));
                        } catch (OutOfMemoryError e) {
                            // Running out of memory partway through zeroes the budget so callers
                            // see it as spent, and the rows built so far are still returned.
                            budget.setRemaining(0L);
                            if (Logging.isDebugLogging()) {
                                StatsLogger.warn(logTag, "after query db, OOM occur when construct log entities, now log count is " + logs.size());
                            }
                        }

                        return logs;
                    }
                }
            } catch (Exception e) {
                // Other failures are logged only when debug logging is on, and they lead to a null
                // result.
                if (Logging.isDebugLogging()) {
                    StatsLogger.warn(logTag, "db operation error:" + e);
                }
            } finally {
                // The cursor is closed on every path, including the return of the logs list.
                IOUtils.closeQuietly(cursor);
            }
        }
        return null;
    }

    @Override
    public final boolean keepsHistory() {
        // Returning true makes LogTable.deleteExpired, and the expiry step of its over-limit
        // trimming, act on this table.
        return true;
    }
}
