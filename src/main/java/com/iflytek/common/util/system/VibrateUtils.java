package com.iflytek.common.util.system;

import android.content.Context;
import android.os.Vibrator;

/** Key-press vibration. */
public final class VibrateUtils {

    /** Used when a caller passes no duration (0 or less). */
    private static final int DEFAULT_DURATION = 30;

    private VibrateUtils() {
    }

    /** Vibrates for the key press; a duration of 0 or less means no vibration. */
    public static void vibrateKeyDown(Context context, int keyCode, int duration) {
        if (duration <= 0) {
            return;
        }
        vibrate(context, duration);
    }

    /** Vibrates even when key vibration is off; a duration of 0 or less uses the default. */
    public static void forceVibrate(Context context, int duration) {
        vibrate(context, duration <= 0 ? DEFAULT_DURATION : duration);
    }

    @SuppressWarnings("deprecation")
    private static void vibrate(Context context, long duration) {
        if (context == null) {
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(duration);
            }
        } catch (RuntimeException e) {
            // no permission or no vibrator service
        }
    }
}
