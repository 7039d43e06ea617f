/*
 * Serves as the base for a table in the statistics database. StorageManager calls initLogTable
 * with the open helper, which this class keeps and then uses to run the subclass's create
 * statement. Subclasses get their database through getWritableDatabase, which yields null until
 * initLogTable has run or when opening fails, so every caller must check for null.
 */
package com.iflytek.statssdk.storage.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.storage.db.LogTableInitializer;
import com.iflytek.statssdk.storage.db.StatsDbOpenHelper;
import com.iflytek.statssdk.util.StatsLogger;

/**
 * 统计库中的一张表：注册到 StorageManager 时得到数据库并建表
 */
public abstract class BaseTable implements LogTableInitializer {

    /**
     * Volatile because the helper is set by the registering thread and read by whichever thread
     * later touches the table.
     */
    private volatile SQLiteOpenHelper dbHelper;

    /**
     * @return 建表语句
     */
    protected abstract String createTableSql();

    /**
     * @return 表名，由子类给出
     */
    public String tableName() {
        // The base returns null; a subclass must override this for getTableName to yield a real
        // name.
        return null;
    }

    public final String getTableName() {
        return tableName();
    }

    @Override
    public void initLogTable(StatsDbOpenHelper helper) {
        // The helper must be stored before opening, because getWritableDatabase reads it from this
        // field.
        dbHelper = helper;
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                // Runs on every initialisation of this table. Any exception is logged in debug
                // builds and otherwise swallowed, leaving the table to whatever state the
                // statement reached.
                db.execSQL(createTableSql());
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.error("BaseTable", "create table error", e);
                }
            }
        }
    }

    /**
     * @return 数据库，尚未注册或打开失败时返回null
     */
    protected SQLiteDatabase getWritableDatabase() {
        // Reads the volatile field once so the null check and the call use the same helper.
        SQLiteOpenHelper helper = dbHelper;
        if (helper == null) {
            return null;
        }
        try {
            return helper.getWritableDatabase();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.error("BaseTable", "open database error", e);
            }
            return null;
        }
    }

    protected SQLiteDatabase getDatabase() {
        // Same as getWritableDatabase.
        return getWritableDatabase();
    }
}
