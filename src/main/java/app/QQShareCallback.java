/*
 * Logs each outcome of a share into QQ when debug logging is on: completion with the response, an
 * error with its code and message, or a cancel. No outcome does anything else.
 */
package app;

import android.app.Activity;

import com.iflytek.common.util.log.Logging;

/**
 * The answer of a share into QQ started from the share dialog; it is only logged.
 */
public class QQShareCallback implements foy {

    private static final String TAG = "QQShareCallback";

    private final Activity activity;

    public QQShareCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // The response is joined into the message, so its toString is what gets logged.
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "shared to QQ: " + response);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "share to QQ failed " + code + ": " + message);
        }
    }

    @Override
    public void onCancel() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "share to QQ cancelled");
        }
    }
}
