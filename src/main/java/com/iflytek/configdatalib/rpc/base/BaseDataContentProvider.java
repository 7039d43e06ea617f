/*
 * Serves config calls from other processes through ContentProvider.call, passing them to a
 * RemoteCallHandler created on first use. It turns each change the handler reports into a
 * content-URI notification under the provider's authority. The authority is captured in
 * attachInfo. The table methods return null or 0.
 */
package com.iflytek.configdatalib.rpc.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import app.ConfigListener;
import app.RemoteCallHandler;
import app.UriUtils;

/**
 * A process's config provider (authority = the process name): other processes call it with the
 * method codes of RemoteCallHandler, and every change is announced as a URI under its authority,
 * which their DataChangeSyncManager observes.
 */
public class BaseDataContentProvider extends ContentProvider implements ConfigListener {

    private String authority;
    private RemoteCallHandler handler;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        if (info != null) {
            // Stored before super.attachInfo, which invokes onCreate, so the authority is set
            // before anything else runs.
            authority = info.authority;
        }
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Synchronized so that concurrent calls arriving on several binder threads create only one
     * handler; the provider passes itself in as the handler's listener.
     */
    private synchronized RemoteCallHandler getHandler() {
        if (handler == null) {
            handler = new RemoteCallHandler(getContext(), this);
        }
        return handler;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return getHandler().callChannel(method, arg, extras);
    }

    private void notifyChange(Uri uri) {
        // Skips a null URI from the builder, or a provider with no context; the null observer
        // argument notifies every observer of the URI.
        if (uri != null && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public void onKeysChanged(String channel, List<String> keys) {
        // "c" marks changed keys and "r" marks removed keys in the change URI.
        notifyChange(UriUtils.buildListUri(channel, "c", keys, authority));
    }

    @Override
    public void onKeysRemoved(String channel, List<String> keys) {
        notifyChange(UriUtils.buildListUri(channel, "r", keys, authority));
    }

    @Override
    public void onValueChanged(String channel, String key) {
        notifyChange(UriUtils.buildUri(channel, "c", key, authority));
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
