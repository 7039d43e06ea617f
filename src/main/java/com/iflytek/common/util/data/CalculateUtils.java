/*
 * Provides screen-unit conversion and text-to-int parsing by handing both to ConvertUtils, plus a
 * linear search of an int array.
 */
package com.iflytek.common.util.data;

import android.content.Context;

/** Small conversions used by the settings popups. */
public final class CalculateUtils {

    private CalculateUtils() {
    }

    public static int convertDipOrPx(Context context, int dip) {
        return ConvertUtils.convertDipOrPx(context, dip);
    }

    /** The index of the value in the array, or -1. */
    public static int getIntArrayPos(int value, int[] array) {
        if (array == null) {
            return -1;
        }
        // With duplicates the first match wins, so 3 in {3, 5, 3} gives 0; a null array is treated
        // as having no match.
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public static int[] strArrayToIntArray(String[] values) {
        if (values == null) {
            return null;
        }
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each unreadable or null entry becomes 0 instead of failing the whole array, so {"7",
            // "x"} gives {7, 0}.
            result[i] = ConvertUtils.getInt(values[i]);
        }
        return result;
    }
}
