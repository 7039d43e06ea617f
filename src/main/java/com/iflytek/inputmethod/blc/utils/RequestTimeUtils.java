package com.iflytek.inputmethod.blc.utils;

import java.util.Calendar;
import java.util.Random;

/**
 * Spreads the periodic server requests of many devices over time: a request due every N days
 * waits a random interval of N days give or take half a day, and none is sent in the evening rush
 * hours.
 */
public class RequestTimeUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** the evening rush period, by hour of the day: from 20:00 until 22:00 */
    private static final int RUSH_START_HOUR = 20;
    private static final int RUSH_END_HOUR = 22;

    /**
     * A random interval in ms of days days, plus or minus half a day. The draw is seeded with the
     * time of the last request, so the same last request always gives the same interval.
     *
     * @return 0 when days is not positive
     */
    public static long generateRandomInterval(int days, long lastTime) {
        if (days <= 0) {
            return 0;
        }
        Random random = new Random(lastTime);
        return days * DAY - DAY / 2 + (long) (random.nextDouble() * DAY);
    }

    /**
     * Whether interval could have been drawn by generateRandomInterval for days days.
     */
    public static boolean isAppropriateInterval(int days, long interval) {
        if (days <= 0) {
            return false;
        }
        return interval >= days * DAY - DAY / 2 && interval < days * DAY + DAY / 2;
    }

    /**
     * @return -1 when time is outside the rush period, otherwise the time the rush period ends
     */
    public static long isRushTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < RUSH_START_HOUR || hour >= RUSH_END_HOUR) {
            return -1;
        }
        calendar.set(Calendar.HOUR_OF_DAY, RUSH_END_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
