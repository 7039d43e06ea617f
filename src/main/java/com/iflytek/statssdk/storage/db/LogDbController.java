/*
 * Holds one process-wide StatsDbOpenHelper and hands it to a LogTableInitializer. getInstance
 * lazily creates the singleton under the class lock, init must run before initLogTable, and
 * initLogTable does nothing until it has.
 */
package com.iflytek.statssdk.storage.db;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;

public final class LogDbController {
    private static LogDbController instance = null;
    private StatsDbOpenHelper dbHelper;
    private boolean initialized = false;

    private LogDbController() {
    }

    public static synchronized LogDbController getInstance() {
        LogDbController logDbController;
        synchronized (LogDbController.class) {
            if (instance == null) {
                instance = new LogDbController();
            }
            logDbController = instance;
        }
        return logDbController;
    }

    /**
     * Only the first call creates the helper; the context passed on any later call is ignored.
     */
    public final void init(Context context) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("LogDbController", "init()");
        }
        if (!this.initialized) {
            this.dbHelper = new StatsDbOpenHelper(context);
            this.initialized = true;
        }
    }

    public final void initLogTable(LogTableInitializer initializer) {
        if (this.dbHelper != null) {
            StatsDbOpenHelper statsDbOpenHelper = this.dbHelper;
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("StatsDbOpenHelper", "initLogTable()");
            }
            // A null initializer is accepted and does nothing.
            if (initializer != null) {
                initializer.initLogTable(statsDbOpenHelper);
            }
        }
    }
}
