/*
 * Stores one-off log records in a SQLite table whose rows carry a compressed logdata blob, an
 * identity string and a sent flag, and reads them back as NoRepeatLogEntity objects for the shared
 * LogTable logic. Writes go through toContentValues, which compresses the payload with zipLog
 * together with the record time. Reads go through queryLogs, which passes the same stored time to
 * unzipLog and charges each payload's size to a ByteBudget. Unsent counts per importance are
 * cached in importanceCounts, and markFlagged clears that cache after setting flag=1 so the next
 * countUnsent reads the table again.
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
import com.iflytek.statssdk.entity.NoRepeatLogEntity;
import com.iflytek.statssdk.storage.budget.ByteBudget;

import java.util.ArrayList;

/** 不重复日志表 */
public final class NoRepeatLogTable extends LogTable {

    public NoRepeatLogTable(String tableName) {
        super(tableName);
    }

    //创建不重复表的sql
    @Override
    protected String createTableSql() {
        // A flag of 0 marks a row as unsent and markFlagged sets it to 1; time is kept as its own
        // column because queryLogs hands it back to unzipLog to restore logdata.
        return " CREATE TABLE IF NOT EXISTS " + getTableName() + " ( " +
                "id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT " + " , " +
                "etype TEXT " + " , " +
                "ectrl TEXT " + " , " +
                "timely INTEGER " + " , " +
                "impt INTEGER " + " , " +
                "ename TEXT " + " , " +
                "logdata BLOB " + " , " +
                "identity TEXT " + " , " +
                "flag INTEGER " + " , " +
                "time INTEGER " +
                " ) ";
    }

    //获取未发送的条数，返回结果：指定级别未发送log条数
    @Override
    public int countUnsent(int importance) {
        int count;
        // A cached count is reused until clearCounts runs: the first call for importance 2 counts
        // rows with impt=2 and flag=0, stores the result (say 5), and later calls return 5 without
        // touching the database.
        if (importanceCounts.containsKey(importance)) {
            count = importanceCounts.get(importance);
        } else {
            String[] selectionArgs = {String.valueOf(importance)};
            count = countRows(getTableName(), "impt=? and flag=0",
                    selectionArgs);
            importanceCounts.put(importance, count);
        }
        return count;
    }

    //日志次数是否有限制,不受次数限制
    @Override
    protected boolean isCountLimited() {
        // Returning false tells LogTable that rows in this table are not held to a per-importance
        // count limit.
        return false;
    }


    //将实体转换为适合表内字段的ContentValues
    @Override
    protected ContentValues toContentValues(LogEntity entity) {
        // Entities of any other type yield null instead of throwing, so no column values are
        // produced for them.
        if (!(entity instanceof NoRepeatLogEntity)) {
            return null;
        }
        NoRepeatLogEntity noRepeatLogEntity = (NoRepeatLogEntity) entity;
        // The payload is compressed together with the record time, and that same time is written
        // to the time column so queryLogs can undo the compression.
        byte[] zip_log = zipLog(noRepeatLogEntity.logData, noRepeatLogEntity.time);
        ContentValues contentValues = new ContentValues();
        contentValues.put("etype", noRepeatLogEntity.eventType);
        contentValues.put("ectrl", ((LogEntity) noRepeatLogEntity).getControlCode());
        contentValues.put("impt", ((LogEntity) noRepeatLogEntity).getImportance());
        contentValues.put("timely", ((LogEntity) noRepeatLogEntity).getTimely());
        contentValues.put("ename", noRepeatLogEntity.eventName);
        contentValues.put("logdata", zip_log);
        contentValues.put("identity", noRepeatLogEntity.identity);
        contentValues.put("flag", noRepeatLogEntity.flag);
        contentValues.put("time", noRepeatLogEntity.time);
        return contentValues;
    }

    @Override
    protected ArrayList<LogEntity> queryLogs(String tableName, String selection, String[] selectionArgs, String orderBy, String limit, ByteBudget budget) {
        ArrayList<LogEntity> entities = null;
        // When getDatabase gives null nothing is queried and null is returned.
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(tableName, null, selection,
                        selectionArgs, null, null, orderBy, limit);
                if (cursor != null && cursor.moveToFirst()) {
                    // Column indexes are resolved once before the loop; a missing column throws,
                    // and the outer catch turns that into a null result.
                    int idIndex = cursor.getColumnIndexOrThrow("id");// 索引值
                    int etypeIndex = cursor.getColumnIndexOrThrow("etype");
                    int ectrIndex = cursor.getColumnIndexOrThrow("ectrl");
                    int timelyIndex = cursor.getColumnIndexOrThrow("timely");
                    int imptIndex = cursor.getColumnIndexOrThrow("impt");
                    int enameIndex = cursor.getColumnIndexOrThrow("ename");
                    int logdataIndex = cursor.getColumnIndexOrThrow("logdata");
                    int identityIndex = cursor.getColumnIndexOrThrow("identity");
                    int flagIndex = cursor.getColumnIndexOrThrow("flag");
                    int timeIndex = cursor.getColumnIndexOrThrow("time");
                    entities = new ArrayList<LogEntity>();
                    try {
                        do {
                            String eventType = cursor.getString(etypeIndex);
                            String eventName = cursor.getString(enameIndex);
                            byte[] zip_log = cursor.getBlob(logdataIndex);
                            String identity = cursor.getString(identityIndex);
                            int flag = cursor.getInt(flagIndex);
                            long time = cursor.getLong(timeIndex);
                            // The payload is restored with unzipLog using this row's own time,
                            // matching how toContentValues compressed it; id, time, control code,
                            // timely and importance are set from their columns after obtain.
                            NoRepeatLogEntity noRepeatLogEntity = NoRepeatLogEntity.obtain(eventType, eventName,
                                    -1, unzipLog(zip_log, time), identity, flag);
                            noRepeatLogEntity.id = cursor.getInt(idIndex);
                            noRepeatLogEntity.time = time;
                            noRepeatLogEntity.setControlCode(cursor.getString(ectrIndex));
                            noRepeatLogEntity.setTimely(cursor.getInt(timelyIndex));
                            noRepeatLogEntity.setImportance(cursor.getInt(imptIndex));
                            entities.add(noRepeatLogEntity);
                            // With a limit, the loop ends once remaining() is no longer positive,
                            // so the row that crosses the budget is still included; with limit
                            // null the budget is charged but every matching row is read.
                            budget.consume(SizeUtils.sizeOf(noRepeatLogEntity.logData));
                        } while (cursor.moveToNext() && (limit == null || budget.remaining() > 0));
                    } catch (OutOfMemoryError e) {
                        // 内存不足时保留已构建的日志
                        budget.reset(0);
                        // The list already built is kept and returned as is, so a caller may get
                        // fewer entities than the query matched.
                        if (Logging.isDebugLogging()) {
                            StatsLogger.error(NoRepeatLogTable.class.getSimpleName(),
                                    "after query db, OOM occur when construct log entities, now log count is " + entities.size());
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure discards the partial list and returns null, unlike the
                // OutOfMemoryError path.
                entities = null;
                if (Logging.isDebugLogging()) {
                    StatsLogger.error(NoRepeatLogTable.class.getSimpleName(), "db operation error:" + e);
                }
            } finally {
                // The cursor is closed on every path, including after an OutOfMemoryError or a
                // query failure.
                IOUtils.closeQuietly(cursor);
            }
        }
        return entities;
    }

    //将多个NoRepeatLogEntity设置为已经发送，设置条件就是id
    @Override
    public void markFlagged(LogEntity entity, String... identities) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug(NoRepeatLogTable.class.getSimpleName(), "update()");
        }
        // Null or empty identities return at once and leave the cached counts untouched.
        if (identities == null || identities.length <= 0) {
            return;
        }
        //更新修改语句
        String idFinal = identities[0];
        String updateSql = "UPDATE " + getTableName() + " SET flag=1 WHERE id in ("
                + idFinal + ")";
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            try {
                if (Logging.isDebugLogging()) {
                    StatsLogger.info(NoRepeatLogTable.class.getSimpleName(), "update sql:" + updateSql);
                }
                db.execSQL(updateSql);
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.error(NoRepeatLogTable.class.getSimpleName(), "db operation error:" + e);
                }
            }
            // The cache is cleared even when execSQL failed, so the next countUnsent recounts from
            // the table; when there is no database the cache stays as it was.
            clearCounts();
        }
    }

    @Override
    public boolean keepsHistory() {
        // Returns false, whereas StatisticsLogTable returns true.
        return false;
    }
}
