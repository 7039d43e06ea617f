/*
 * Opens the statssdk_log.db database at schema version 3 and handles version changes: an upgrade
 * from any older version runs DbUpgradeHelper.upgradeLogDatabase, while creation and downgrades
 * only log.
 */
package com.iflytek.statssdk.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;

public final class StatsDbOpenHelper extends SQLiteOpenHelper {
    /**
     * Package-private, so instances are made inside this package, as LogDbController.init does.
     */
    StatsDbOpenHelper(Context context) {
        super(context, "statssdk_log.db", null, 3);
    }

    /**
     * Creates no tables; this method only logs.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("StatsDbOpenHelper", "onCreate()");
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("StatsDbOpenHelper", "onUpgrade(), oldVersion is " + oldVersion + ", newVersion is " + newVersion);
        }
        DbUpgradeHelper.upgradeLogDatabase(database);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("StatsDbOpenHelper", "onDowngrade(), oldVersion is " + oldVersion + ", newVersion is " + newVersion);
        }
    }
}
