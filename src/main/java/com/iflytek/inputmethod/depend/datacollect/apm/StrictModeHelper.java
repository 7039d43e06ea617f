package com.iflytek.inputmethod.depend.datacollect.apm;

import android.content.Context;
import android.os.StrictMode;

import com.iflytek.common.util.log.Logging;

/**
 * Strict mode for debug runs: disk and network use on the main thread and leaked closeables are
 * logged while debug logging is on.
 */
public final class StrictModeHelper {

    private StrictModeHelper() {
    }

    public static void start(Context context) {
        if (!Logging.isDebugLogging()) {
            return;
        }
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                .detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedClosableObjects()
                .detectLeakedSqlLiteObjects().penaltyLog().build());
    }
}
