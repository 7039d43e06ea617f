package com.iflytek.inputmethod.depend.datacollect.apm;

import android.app.Application;

import com.iflytek.common.util.log.Logging;

/**
 * Memory-leak tracking of the APM. The leak library is not part of the app, so tracking stays off
 * and only says so in debug logs.
 */
public final class LeakHelper {

    private LeakHelper() {
    }

    public static void initLeakCanary(Application application) {
        if (Logging.isDebugLogging()) {
            Logging.d("LeakHelper", "leak tracking unavailable in " + application.getPackageName());
        }
    }
}
