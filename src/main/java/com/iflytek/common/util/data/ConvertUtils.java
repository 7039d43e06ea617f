package com.iflytek.common.util.data;

import android.content.Context;
import android.graphics.Color;

/**
 * Conversions of the text values found in skin, layout and config files, and of screen units.
 * A value that can't be read gives 0 (or false).
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** Converts dip to pixels for the context's screen density, rounding. */
    public static int convertDipOrPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int convertDipOrPx(Context context, int dip) {
        return convertDipOrPx(context, (float) dip);
    }

    public static int sp2px(Context context, float sp) {
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaled + 0.5f);
    }

    /** Reads a decimal int; "0x" prefixed values are read as hex. 0 when unreadable. */
    public static int getInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        String v = value.trim();
        if (v.length() == 0) {
            return defValue;
        }
        try {
            if (v.startsWith("0x") || v.startsWith("0X")) {
                return (int) Long.parseLong(v.substring(2), 16);
            }
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                return (int) Float.parseFloat(v);
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static long getLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static float getFloat(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** "1" or "true" (any case) are true. */
    public static boolean getBool(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /** A colour written "#RRGGBB", "#AARRGGBB", "0xAARRGGBB" or as bare hex digits. */
    public static int getColor(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim();
        if (v.length() == 0) {
            return 0;
        }
        try {
            if (v.startsWith("#")) {
                return Color.parseColor(v);
            }
            if (v.startsWith("0x") || v.startsWith("0X")) {
                v = v.substring(2);
            }
            return (int) Long.parseLong(v, 16);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Reads a hexadecimal int such as a code point "1F600" (an optional "0x" or "U+" prefix). */
    public static int get16BandInt(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim();
        if (v.startsWith("0x") || v.startsWith("0X") || v.startsWith("U+") || v.startsWith("u+")) {
            v = v.substring(2);
        }
        try {
            return (int) Long.parseLong(v, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Replaces each "\\uXXXX" escape in the text by its character. */
    public static String getUnicodeString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        int i = 0;
        while (i < value.length()) {
            char c = value.charAt(i);
            if (c == '\\' && i + 5 < value.length() + 0 && i + 1 < value.length()
                    && value.charAt(i + 1) == 'u' && i + 6 <= value.length()) {
                try {
                    sb.append((char) Integer.parseInt(value.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: keep the text as it is
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /** Four bytes, least significant first, to an int. */
    public static int bytes2Int(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }
        return (bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8) | ((bytes[2] & 0xff) << 16)
                | ((bytes[3] & 0xff) << 24);
    }
}
