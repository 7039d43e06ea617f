/*
 * Migrates the stats log database in place when its schema version rises. It first adds the ectrl,
 * timely and impt columns to the four log tables, then creates the lm table and moves monitor log
 * rows into it, and finally retags rows in lt and lb with new timely values and type names. Each
 * step runs in its own try block, so a failing statement is logged and the later steps still run.
 */
package com.iflytek.statssdk.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;

final class DbUpgradeHelper {

    static void upgradeLogDatabase(SQLiteDatabase database) {
        upgradeTable(database, "lt");
        upgradeTable(database, "lb");
        upgradeTable(database, "st");
        upgradeTable(database, "nrt");
        String sql = " CREATE TABLE IF NOT EXISTS " + "lm" + " ( " + "id" + " INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT " + " , " + "etype" + " TEXT " + " , " + "ectrl" + " TEXT " + " , " + "timely" + " INTEGER " + " , " + "impt" + " INTEGER " + " , " + "ename" + " TEXT " + " , " + "logdata" + " BLOB " + " , " + "time" + " INTEGER " + " ) ";
        try {
            database.execSQL(sql);
            // Copies lt rows of type monitorlog into lm, sets timely 1 and impt 2 on every lm row
            // rather than only the copied ones, and only then deletes them from lt; if
            // upgradeTable dropped lt, this select fails and the rest of the block is skipped.
            database.execSQL("insert into lm (etype,ename,logdata,time) select etype,ename,logdata,time from lt where etype='monitorlog'");
            database.execSQL("update lm set timely=1,impt=2");
            database.execSQL("delete from lt where etype='monitorlog'");
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.error("DbUpgradeHelper", "migrateMonitorLog fail:" + e);
            }
        }
        // Must run before the rename further down, which turns asrerrorlog into errorlog; after
        // that rename this WHERE clause would match nothing.
        StringBuilder errorLogSql = new StringBuilder("UPDATE ").append("lt").append(" SET ").append("timely").append("=").append(4).append(" where ").append("etype").append("='asrerrorlog'");
        try {
            database.execSQL(errorLogSql.toString());
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.error("DbUpgradeHelper", "updateErrorLog fail:" + e);
            }
        }
        // There is no WHERE clause, so every row in lb gets timely 3.
        StringBuilder binLogSql = new StringBuilder("UPDATE ").append("lb").append(" SET ").append("timely").append("=").append(3);
        try {
            database.execSQL(binLogSql.toString());
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.error("DbUpgradeHelper", "updateBinLog fail:" + e);
            }
        }
        try {
            // Folds realtimeoplog rows into oplog while marking them timely 1 and impt 2, the same
            // values given to lm rows.
            database.execSQL("update lt set etype='oplog',timely=1,impt=2 where etype='realtimeoplog'");
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.error("DbUpgradeHelper", "updateRealTimeOpLog fail:" + e);
            }
        }
        StringBuilder voiceErrorLogSql = new StringBuilder("UPDATE ").append("lt").append(" SET ").append("etype").append("='errorlog'").append(" where ").append("etype").append("='asrerrorlog'");
        try {
            database.execSQL(voiceErrorLogSql.toString());
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.error("DbUpgradeHelper", "updateVoiceErrorLog fail:" + e);
            }
        }
    }

    /**
     * Any failing ALTER, for example one that adds a column which already exists, drops the whole
     * table with its rows, including any columns added just before. Rows that survive get timely 2
     * and impt 2 from the column defaults.
     */
    private static void upgradeTable(SQLiteDatabase database, String tableName) {
        String prefix = "ALTER TABLE " + tableName + " ADD COLUMN ";
        try {
            database.execSQL(prefix + "ectrl" + " TEXT ");
            database.execSQL(prefix + "timely" + " INTEGER  default 2");
            database.execSQL(prefix + "impt" + " INTEGER  default 2");
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.error("DbUpgradeHelper", "upgradeTable fail:" + e);
            }
            try {
                database.execSQL("DROP TABLE IF EXISTS " + tableName);
            } catch (Exception e2) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.error("DbUpgradeHelper", "upgradeTable fail:" + e2);
                }
            }
        }
    }
}
