/*
 * Lets other processes read and write named SharedPreferences files through content URIs whose
 * path holds a value type, a file name and a key. update, and insert through it, parses the type
 * from the first segment, stores the ContentValues entry "value" under the key in that file,
 * applies it and notifies observers of the URI. query on a path starting with "all" returns the
 * whole file as one row, and delete removes one key. buildUri makes the URI that update, insert
 * and delete expect.
 */
package com.iflytek.inputmethod.oem.gxb.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Preference files shared across processes: content://AUTHORITY/TYPE/NAME/KEY writes (update) a
 * value of the type (1 boolean, 2 string, 3 int, 4 long, 5 float) into preference file NAME;
 * content://AUTHORITY/all/NAME reads (query) the whole file as one row, a column per key
 * (booleans as "true"/"false").
 */
public class PreferenceProvider extends ContentProvider {
    public static final String AUTHORITY = "com.iflytek.inputmethod.zte.provider";

    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_INT = 3;
    public static final int TYPE_LONG = 4;
    public static final int TYPE_FLOAT = 5;

    public static Uri buildUri(String name, String key, int type) {
        return Uri.parse("content://" + AUTHORITY + "/" + type + "/" + name + "/" + key);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences prefs(String name) {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // Anything but "all" followed by a file name gets null, not an empty cursor.
        if (segments.size() < 2 || !"all".equals(segments.get(0))) {
            return null;
        }
        Map<String, ?> all = prefs(segments.get(1)).getAll();
        // Column order is the map's key order; an empty file gives a cursor with no columns and no
        // row.
        String[] columns = all.keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        if (columns.length > 0) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                Object value = all.get(columns[i]);
                // A cursor column has no boolean type, so true becomes the string "true"; numbers
                // and strings pass as they are.
                row[i] = value instanceof Boolean ? String.valueOf(value) : value;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        // Type, file name and key are needed; segments past the third are ignored.
        if (segments.size() < 3 || values == null) {
            return 0;
        }
        int type;
        try {
            // For example, buildUri("settings", "k", 3) gives segments ["3", "settings", "k"], so
            // type 3 stores an int under "k".
            type = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return 0;
        }
        String key = segments.get(2);
        SharedPreferences.Editor editor = prefs(segments.get(1)).edit();
        switch (type) {
            case TYPE_BOOLEAN:
                editor.putBoolean(key, values.getAsBoolean("value"));
                break;
            case TYPE_STRING:
                editor.putString(key, values.getAsString("value"));
                break;
            case TYPE_INT:
                editor.putInt(key, values.getAsInteger("value"));
                break;
            case TYPE_LONG:
                editor.putLong(key, values.getAsLong("value"));
                break;
            case TYPE_FLOAT:
                editor.putFloat(key, values.getAsFloat("value"));
                break;
            // An unknown type number writes nothing and notifies no one.
            default:
                return 0;
        }
        // apply updates the in-memory map at once, so a query right after sees the value while the
        // disk write finishes later.
        editor.apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the same URI when the write happened, otherwise null.
        return update(uri, values, null, null) > 0 ? uri : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3) {
            return 0;
        }
        // Reports 1 whether or not the key existed.
        prefs(segments.get(1)).edit().remove(segments.get(2)).apply();
        return 1;
    }
}
