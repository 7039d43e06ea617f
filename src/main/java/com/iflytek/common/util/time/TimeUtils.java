package com.iflytek.common.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting and parsing, and calendar-day comparisons in the local time zone. */
public final class TimeUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String MILLIS_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    public static SimpleDateFormat obtainSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Now, in the pattern. */
    public static String getSimpleDateFormatTime(String pattern) {
        return getSimpleDateFormatTime(pattern, System.currentTimeMillis());
    }

    public static String getSimpleDateFormatTime(String pattern, long time) {
        return obtainSimpleDateFormat(pattern).format(new Date(time));
    }

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    public static String getSimpleDateFormatTime(long time) {
        return getSimpleDateFormatTime(DEFAULT_FORMAT, time);
    }

    /** Parses the date text in the pattern to milliseconds; 0 when it can't be read. */
    public static long getSimpleDateFormatTime(String pattern, String date) {
        if (date == null || date.length() == 0) {
            return 0L;
        }
        try {
            Date d = obtainSimpleDateFormat(pattern).parse(date);
            return d == null ? 0L : d.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static String getSimpleDateMillisFormatTime() {
        return getSimpleDateFormatTime(MILLIS_FORMAT, System.currentTimeMillis());
    }

    public static String getSimpleDateMillisFormatTime(long time) {
        return getSimpleDateFormatTime(MILLIS_FORMAT, time);
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Calendar days from the first time to the second (negative when the second is earlier). */
    public static int getDayInterval(long from, long to) {
        long diff = dayStart(to) - dayStart(from);
        return (int) Math.round(diff / (double) DAY_MILLIS);
    }

    /** Both times fall on the same calendar day. */
    public static boolean isOneDay(long time1, long time2) {
        return getDayInterval(time1, time2) == 0;
    }

    /** The time falls on today. */
    public static boolean isOneDay(long time) {
        return isOneDay(time, System.currentTimeMillis());
    }

    /** Now lies between start and end (milliseconds; 0 leaves that side open). */
    public static boolean checkTime(long start, long end) {
        long now = System.currentTimeMillis();
        return (start <= 0 || now >= start) && (end <= 0 || now <= end);
    }
}
