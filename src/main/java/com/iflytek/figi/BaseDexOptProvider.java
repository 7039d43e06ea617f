/*
 * Builds a DexClassLoader over a given file inside this provider's process when a caller invokes
 * call("dexopt", path, extras). The outcome comes back in a Bundle: "success" always, plus
 * "message" when an exception occurred. The query, getType, insert, delete and update methods
 * serve no data.
 */
package com.iflytek.figi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Optimises a bundle's dex file in its own provider (call "dexopt" with the file path), so a
 * failure there does not take the calling process down. The result carries "success".
 */
public class BaseDexOptProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // Any other method, a null path, or a path that is not an existing regular file is refused
        // with success false and no message.
        if (!"dexopt".equals(method) || arg == null || !new File(arg).isFile()) {
            result.putBoolean("success", false);
            return result;
        }
        try {
            // getDir creates this private directory if it is missing; it is passed as the loader's
            // directory for optimised dex output.
            File optDir = getContext().getDir("dexopt", android.content.Context.MODE_PRIVATE);
            // The loader is created only for the work its constructor does on the file and is then
            // dropped; no class is loaded from it.
            new DexClassLoader(arg, optDir.getAbsolutePath(), null, getClass().getClassLoader());
            result.putBoolean("success", true);
        } catch (RuntimeException e) {
            result.putBoolean("success", false);
            result.putString("message", String.valueOf(e));
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
}
