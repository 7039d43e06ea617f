/*
 * Parses separator-delimited config text into trimmed strings, ints, floats, percentages, a Rect
 * and an int map, and joins such values back into text. splitString does the splitting, and the
 * typed splitters and stringToIntMap build on it, converting each part through ConvertUtils so
 * that an unreadable part becomes 0 instead of an error. The remaining helpers stand alone:
 * null-tolerant comparison, ini line building, de-duplication and the candidate-bar symbol lists.
 */
package com.iflytek.common.util.data;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * String helpers: splitting of the comma-separated values found in skin and config files,
 * joining and small comparisons.
 */
public final class StringUtils {

    /** Gives the text that stands for one element of a joined collection. */
    public interface ToStringListener {
        String toString(Object obj);
    }

    private static final String[] QUICK_SYMBOLS_CN = {
            "\uff0c", "\u3002", "\uff1f", "\uff01", "\u3001", "\uff1a", "\uff1b", "\u201c", "\u201d",
            "\u2026\u2026", "\uff08", "\uff09", "@", "~", "\u300a", "\u300b"
    };

    private static final String[] QUICK_SYMBOLS_EN = {
            ",", ".", "?", "!", "'", ":", ";", "\"", "@", "~", "(", ")", "-", "_", "/", "&"
    };

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * TextUtils.equals treats two nulls as equal and null against any string as unequal.
     */
    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean compareEquals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Dropping the dashes leaves the 32 hex digits of a random UUID.
     */
    public static String getRandomUUid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A null part is appended as the text "null", and a null array gives "".
     */
    public static String connectString(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String[] splitString(String value, char separator) {
        return splitString(value, String.valueOf(separator));
    }

    /** Splits on the separator, trimming each part; null for an empty value. */
    public static String[] splitString(String value, String separator) {
        if (isEmpty(value) || separator == null) {
            return null;
        }
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int idx;
        // Consecutive separators give empty parts: "a,,b," yields {"a", "", "b", ""}.
        while ((idx = value.indexOf(separator, start)) >= 0) {
            parts.add(value.substring(start, idx).trim());
            start = idx + separator.length();
        }
        // The text after the last separator is always added, so a value with no separator gives a
        // one-element array.
        parts.add(value.substring(start).trim());
        return parts.toArray(new String[parts.size()]);
    }

    public static int[] splitInt(String value, char separator) {
        return splitInt(value, String.valueOf(separator));
    }

    public static int[] splitInt(String value, String separator) {
        String[] parts = splitString(value, separator);
        if (parts == null) {
            return null;
        }
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Parts are trimmed before conversion, and unreadable ones become 0: "1, x,3" gives
            // {1, 0, 3}.
            result[i] = ConvertUtils.getInt(parts[i]);
        }
        return result;
    }

    public static float[] splitFloat(String value, String separator) {
        String[] parts = splitString(value, separator);
        if (parts == null) {
            return null;
        }
        float[] result = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = ConvertUtils.getFloat(parts[i]);
        }
        return result;
    }

    /** Like splitFloat, but a part ending in '%' gives its fraction: "50%" is 0.5. */
    public static float[] splitFloatWithPercentage(String value, String separator) {
        String[] parts = splitString(value, separator);
        if (parts == null) {
            return null;
        }
        float[] result = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (part.endsWith("%")) {
                // The '%' is cut off and the rest is divided by 100, so "50%" gives 0.5; a lone
                // "%" leaves an empty string, which reads as 0.
                result[i] = ConvertUtils.getFloat(part.substring(0, part.length() - 1)) / 100f;
            } else {
                result[i] = ConvertUtils.getFloat(part);
            }
        }
        return result;
    }

    /** "left,top,right,bottom" to a Rect; null unless there are four values. */
    public static Rect splitRect(String value) {
        int[] v = splitInt(value, ',');
        // Any count other than four gives null: "0,0,10" fails, while "0,0,10,20" gives left 0,
        // top 0, right 10, bottom 20.
        if (v == null || v.length != 4) {
            return null;
        }
        return new Rect(v[0], v[1], v[2], v[3]);
    }

    /** "key:value,key:value" to a map of ints. */
    public static SparseIntArray stringToIntMap(String value) {
        SparseIntArray map = new SparseIntArray();
        String[] entries = splitString(value, ',');
        if (entries == null) {
            return map;
        }
        for (String entry : entries) {
            int sep = entry.indexOf(':');
            // An entry with no ':' or with ':' first has no key and is skipped.
            if (sep <= 0) {
                continue;
            }
            // A repeated key keeps its last value: "3:7,3:9" maps 3 to 9.
            map.put(ConvertUtils.getInt(entry.substring(0, sep)), ConvertUtils.getInt(entry.substring(sep + 1)));
        }
        return map;
    }

    public static String intMapToString(SparseIntArray map) {
        if (map == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // SparseIntArray keeps its keys in ascending order, so "5:1,2:4" read by stringToIntMap
        // comes back here as "2:4,5:1".
        for (int i = 0; i < map.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(map.keyAt(i)).append(':').append(map.valueAt(i));
        }
        return sb.toString();
    }

    public static String intArrayToString(char separator, int... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }

    /** Joins the elements, each turned to text by the listener (toString() when none). */
    public static String simpleJoin(Collection<?> items, String separator, ToStringListener listener) {
        if (items == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            // Without a listener a null element is written as "null"; with one, the listener also
            // receives nulls.
            sb.append(listener != null ? listener.toString(item) : String.valueOf(item));
        }
        return sb.toString();
    }

    /** Appends an ini section line "[section]". */
    public static void stringMerge(StringBuffer buffer, String section) {
        buffer.append('[').append(section).append(']').append('\n');
    }

    /** Appends an ini line "key=value". */
    public static void stringMerge(StringBuffer buffer, String key, String value) {
        // parseIni trims keys and values, so any surrounding spaces written here do not survive a
        // round trip.
        buffer.append(key).append('=').append(value).append('\n');
    }

    public static String[] removeSameElements(String[] values) {
        if (values == null) {
            return null;
        }
        // LinkedHashSet keeps the first occurrence in its original position: {"a", "b", "a"} gives
        // {"a", "b"}.
        LinkedHashSet<String> set = new LinkedHashSet<String>();
        for (String v : values) {
            set.add(v);
        }
        return set.toArray(new String[set.size()]);
    }

    public static byte getByte(String value) {
        // The cast keeps only the low 8 bits, so "200" gives -56.
        return (byte) ConvertUtils.getInt(value);
    }

    /** The punctuation offered on the candidate bar: English or Chinese marks. */
    public static List<String> getQuickSymbols(boolean english) {
        // A new list is built on each call, so callers can change it without touching the shared
        // arrays.
        String[] symbols = english ? QUICK_SYMBOLS_EN : QUICK_SYMBOLS_CN;
        List<String> list = new ArrayList<String>(symbols.length);
        for (String s : symbols) {
            list.add(s);
        }
        return list;
    }
}
