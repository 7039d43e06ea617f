package com.iflytek.inputmethod.common.alarm;

/**
 * Whether a periodic job is due: more than its interval has passed since it last ran.
 */
public class AlarmUtils {

    public static boolean checkOverIntervalTime(long lastTime, long interval) {
        return checkOverIntervalTime(lastTime, System.currentTimeMillis(), interval);
    }

    /**
     * A last time in the future (the clock was set back) counts as due, so the job is not stuck.
     */
    public static boolean checkOverIntervalTime(long lastTime, long now, long interval) {
        long passed = now - lastTime;
        return passed < 0 || passed >= interval;
    }
}
