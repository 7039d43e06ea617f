/*
 * Keeps aggregated statistics records in a SQLite table and turns rows back into StatsLogEntity
 * objects for LogTable. Each record is an event with a count, a version and a channel, the channel
 * stored in the df column. On insert, toContentValues maps an entity to columns; on read,
 * queryLogs rebuilds entities row by row and charges each one's logData size to a ByteBudget,
 * which can end the read early when a limit is given. The maximum row count per importance comes
 * from LogConfiguration.getTimelyLimit, and keepsHistory reports true.
 */
package com.iflytek.statssdk.storage.log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.SizeUtils;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.StatsLogEntity;
import com.iflytek.statssdk.storage.budget.ByteBudget;

import java.util.ArrayList;

public final class StatisticsLogTable extends LogTable {

    public StatisticsLogTable(String tableName) {
        super(tableName);
    }

    @Override
    protected int maxCountFor(int importance) {
        // The cap for an importance level is looked up from LogConfiguration on each call rather
        // than stored in this table.
        return LogConfiguration.getTimelyLimit(importance);
    }


    @Override
    protected String createTableSql() {
        // There is no blob or flag column here: the payload is the plain count, version and
        // channel, with the channel under the column name df.
        return " CREATE TABLE IF NOT EXISTS " + getTableName() + " ( " +
                "id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT " + " , " +
                "etype TEXT " + " , " +
                "ectrl TEXT " + " , " +
                "timely INTEGER " + " , " +
                "impt INTEGER " + " , " +
                "ename TEXT " + " , " +
                "count INTEGER " + " , " +
                "version TEXT " + " , " +
                "df TEXT " + " , " +
                "time INTEGER " +
                " ) ";
    }

    @Override
    protected ContentValues toContentValues(LogEntity entity) {
        // The cast assumes a StatsLogEntity, so any other LogEntity throws ClassCastException
        // here, whereas NoRepeatLogTable returns null.
        StatsLogEntity statsLogEntity = (StatsLogEntity) entity;
        ContentValues contentValues = new ContentValues();


        contentValues.put("etype",statsLogEntity.eventType);
        contentValues.put("ectrl",((LogEntity)statsLogEntity).getControlCode());
        contentValues.put("impt",((LogEntity)statsLogEntity).getImportance());
        contentValues.put("timely",((LogEntity)statsLogEntity).getTimely());
        contentValues.put("ename",statsLogEntity.eventName);
        // count is stored as given and passed back unchanged to StatsLogEntity.obtain when the row
        // is read.
        contentValues.put("count",statsLogEntity.count);
        contentValues.put("version",statsLogEntity.version);
        contentValues.put("df",statsLogEntity.channel);
        contentValues.put("time",(entity).time);
        return contentValues;
    }

    @Override
    protected ArrayList<LogEntity> queryLogs(String tableName, String selection, String[] selectionArgs, String orderBy, String limit, ByteBudget budget) {
        if(Logging.isDebugLogging()){
            StatsLogger.debug("StatisticsLogTable","queryEntities()");
        }
        ArrayList<LogEntity> entities=null;
        // When getDatabase gives null nothing is queried and null is returned.
        SQLiteDatabase db=getDatabase();
        if(db!=null){
            Cursor cursor=null;
            try {
                cursor=db.query(tableName,null,selection,selectionArgs,null,null,orderBy,limit);
                if(cursor!=null&&cursor.moveToFirst()){
                    // Column indexes are resolved once before the loop; a missing column throws,
                    // and the outer catch turns that into a null result.
                    int idIndex = cursor.getColumnIndexOrThrow("id");// 索引值
                    int etypeIndex = cursor.getColumnIndexOrThrow("etype");
                    int ectrIndex = cursor.getColumnIndexOrThrow("ectrl");
                    int timelyIndex = cursor.getColumnIndexOrThrow("timely");
                    int imptIndex = cursor.getColumnIndexOrThrow("impt");
                    int enameIndex = cursor.getColumnIndexOrThrow("ename");
                    int countIndex = cursor.getColumnIndexOrThrow("count");
                    int versionIndex = cursor.getColumnIndexOrThrow("version");
                    int channelIndex = cursor.getColumnIndexOrThrow("df");
                    int timeIndex = cursor.getColumnIndexOrThrow("time");
                    entities = new ArrayList<LogEntity>();
                    try {
                        do{
                            String eventType = cursor.getString(etypeIndex);
                            String eventName = cursor.getString(enameIndex);
                            int count = cursor.getInt(countIndex);
                            String version = cursor.getString(versionIndex);
                            String channel = cursor.getString(channelIndex);
                            long time = cursor.getLong(timeIndex);
                            // obtain receives only type, name, count, version and channel; id,
                            // time, control code, timely and importance are filled from their own
                            // columns right after.
                            StatsLogEntity statsLogEntity=StatsLogEntity.obtain(eventType, eventName,
                                    count, version, channel);
                            statsLogEntity.id=cursor.getInt(idIndex);
                            statsLogEntity.time=time;
                            statsLogEntity.setControlCode(cursor.getString(ectrIndex));
                            statsLogEntity.setTimely(cursor.getInt(timelyIndex));
                            statsLogEntity.setImportance(cursor.getInt(imptIndex));
                            if(Logging.isDebugLogging()){
                                StatsLogger.debug("StatisticsLogTable","queryEntities(), entity is "+statsLogEntity);
                            }
                            entities.add(statsLogEntity);
                            // Each entity charges SizeUtils.sizeOf of whatever logData obtain left
                            // on it. With a limit the loop stops once remaining() is no longer
                            // positive, so the row that crosses the budget is still returned; with
                            // limit null every matching row is read.
                            budget.consume(SizeUtils.sizeOf(statsLogEntity.logData));
                        }while(cursor.moveToNext()&&(limit==null||budget.remaining()>0));
                    } catch (OutOfMemoryError e) {
                        // 内存不足时保留已构建的日志
                        budget.reset(0);
                        // The entities built before the error are kept and returned, so the result
                        // can be shorter than the query matched.
                        if (Logging.isDebugLogging()) {
                            StatsLogger.error(StatisticsLogTable.class.getSimpleName(),
                                    "after query db, OOM occur when construct log entities, now log count is "
                                            + entities.size());
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure, a missing column included, discards partial results and
                // returns null.
                entities = null;
                if (Logging.isDebugLogging()) {
                    StatsLogger.error(StatisticsLogTable.class.getSimpleName(),
                            "db operation error:" + e);
                }
            } finally {
                // The cursor is closed on every path, including after an OutOfMemoryError.
                IOUtils.closeQuietly(cursor);
            }
        }
        return entities;
    }

    @Override
    public boolean keepsHistory() {
        // Returns true, whereas NoRepeatLogTable returns false.
        return true;
    }
}
