package com.iflytek.inputmethod.api.search.utils;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers shared by the search-suggestion windows: emoji codes in server texts, plan dates and the
 * daily count of suggestion windows shown.
 */
public final class SearchSugUtils {

    private static final String TAG = "SearchSugUtils";

    /** Marker that wraps a hexadecimal code point in server texts, e.g. "$1F604$". */
    public static final String EMOJ_MARKER = "$";

    private static final String KEY_SHOW_DAY = "search_sug_show_day";
    private static final String KEY_SHOW_TIMES = "search_sug_show_times";
    private static final String KEY_DAY_MAX_SHOW_TIMES = "search_sug_day_max_show_times";

    private SearchSugUtils() {
    }

    public static String convertToEmoj(String text) {
        return convertToEmoj(text, EMOJ_MARKER);
    }

    /**
     * Replaces every code point written as marker + hex digits + marker by its character. Text
     * between two markers that is not a valid code point is kept as it was.
     */
    public static String convertToEmoj(String text, String marker) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(marker)) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int pos = 0;
        while (pos < text.length()) {
            int start = text.indexOf(marker, pos);
            if (start < 0) {
                break;
            }
            int end = text.indexOf(marker, start + marker.length());
            if (end < 0) {
                break;
            }
            String code = text.substring(start + marker.length(), end);
            int codePoint = parseCodePoint(code);
            out.append(text, pos, start);
            if (codePoint >= 0) {
                out.appendCodePoint(codePoint);
                pos = end + marker.length();
            } else {
                // not a code: keep the first marker and look again from the second one
                out.append(marker).append(code);
                pos = end;
            }
        }
        out.append(text, pos, text.length());
        return out.toString();
    }

    private static int parseCodePoint(String code) {
        if (code.length() < 2 || code.length() > 6) {
            return -1;
        }
        try {
            int value = Integer.parseInt(code, 16);
            return Character.isValidCodePoint(value) ? value : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * @return the time in milliseconds, or 0 when the date is empty or does not fit the format
     */
    public static long getTimeFromFormattedDate(String date, String format) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(format)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(format, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getTimeFromFormattedDate: bad date " + date);
            }
            return 0;
        }
    }

    /**
     * @return whether another suggestion window may show today: true while no daily limit is set
     *         or today's shows are below it
     */
    public static boolean canSearchSugShowTimesMatch() {
        int dayMax = Settings.getInt(KEY_DAY_MAX_SHOW_TIMES, 0);
        if (dayMax <= 0) {
            return true;
        }
        return getTodayShowTimes() < dayMax;
    }

    /**
     * Counts one more suggestion window shown today.
     */
    public static void recordShow() {
        int times = getTodayShowTimes();
        Settings.setLong(KEY_SHOW_DAY, today());
        Settings.setInt(KEY_SHOW_TIMES, times + 1);
    }

    public static void setDayMaxShowTimes(int dayMax) {
        Settings.setInt(KEY_DAY_MAX_SHOW_TIMES, dayMax);
    }

    private static int getTodayShowTimes() {
        if (Settings.getLong(KEY_SHOW_DAY, 0) != today()) {
            return 0;
        }
        return Settings.getInt(KEY_SHOW_TIMES, 0);
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }
}
