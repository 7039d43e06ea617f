/*
 * Writes single typed preference values to the settings provider. Each method builds a Uri from
 * the preference name, key and a type code, puts the key and the boxed value into ContentValues,
 * and calls update with no selection. OemSettings uses these methods for every value it persists.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.iflytek.inputmethod.oem.gxb.provider.PreferenceProvider;

public class PreferenceWriter {
    // 类型码：1为boolean，3为int，4为long
    public static void putBoolean(Context context, String name, String key, boolean value) {
        // Type code 1 here, with the boolean boxed as Boolean under the "value" column.
        Uri uri = PreferenceProvider.buildUri(name, key, 1);
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", Boolean.valueOf(value));
        context.getContentResolver().update(uri, cv, null, null);
    }

    public static void putInt(Context context, String name, String key, int value) {
        // Type code 3, with the value boxed as Integer.
        Uri uri = PreferenceProvider.buildUri(name, key, 3);
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", Integer.valueOf(value));
        context.getContentResolver().update(uri, cv, null, null);
    }

    public static void putLong(Context context, String name, String key, long value) {
        // Type code 4, with the value boxed as Long.
        Uri uri = PreferenceProvider.buildUri(name, key, 4);
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", Long.valueOf(value));
        context.getContentResolver().update(uri, cv, null, null);
    }

}
