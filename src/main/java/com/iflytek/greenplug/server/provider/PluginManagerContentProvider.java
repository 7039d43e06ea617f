/*
 * Keeps one string-to-string map in the provider's process, and other processes read or replace it
 * through ContentProvider.call. The row-based insert, query, update, delete and getType methods
 * all return empty values and store nothing. Callers send "setCurrentProcessInfo" with a
 * serialized map and read it back with "getCurrentProcessInfo" under the key "result".
 */
package com.iflytek.greenplug.server.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 跨进程共享数据<br>
 */
public class PluginManagerContentProvider extends ContentProvider {

    /**
     * Starts as an empty ConcurrentHashMap sized for 20 entries. A set call swaps in whatever map
     * the caller sent, so after that its concrete type follows the sent map, and it may be null.
     */
    private Map<String, String> mProcessInfo = new ConcurrentHashMap<String, String>(20);

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        switch (method) {
            case "getCurrentProcessInfo":
                if (mProcessInfo != null) {
                    // When a set call stored null, the returned Bundle has no result key rather
                    // than a null value.
                    bundle.putSerializable("result", (Serializable) mProcessInfo);
                }
                break;
            case "setCurrentProcessInfo":
                // Replaces the whole map instead of merging into it. If the extra is absent, null
                // is stored.
                mProcessInfo = (Map<String, String>) extras.getSerializable("com.iflytek.greenplug.PROCESS_INFO");
                bundle.putBoolean("result", true);
                break;
            default:
                // Any other method name fails rather than returning an empty Bundle.
                throw new IllegalArgumentException("Unknown method: " + method);
        }
        return bundle;
    }
}
