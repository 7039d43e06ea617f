/*
 * Bound service that exposes an IRpcDegradeServiceInterface binder. It forwards call to a
 * RemoteCallHandler created on first use and keeps registered IConfigDataChangeListeners in a
 * RemoteCallbackList. As the handler's ConfigListener, it builds a change URI under the package
 * name for each change and hands it to a ConfigChangeBroadcaster run on AsyncExecutor.
 */
package com.iflytek.configdatalib.rpc.base;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import com.iflytek.configdatalib.IConfigDataChangeListener;
import com.iflytek.configdatalib.IRpcDegradeServiceInterface;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.List;

import app.ConfigChangeBroadcaster;
import app.ConfigListener;
import app.RemoteCallHandler;
import app.UriUtils;

/**
 * The main data process's config service for processes that reach it by binding: calls run on
 * its RemoteCallHandler, and every change goes back to the registered listeners as a URI.
 */
public class BaseDegradeService extends Service implements ConfigListener {

    /**
     * RemoteCallbackList drops a listener when that listener's process dies, so dead clients don't
     * pile up.
     */
    private final RemoteCallbackList<IConfigDataChangeListener> listeners = new RemoteCallbackList<IConfigDataChangeListener>();
    private RemoteCallHandler handler;

    /**
     * Public and static, so code holding a service instance can reach its listener list.
     */
    public static RemoteCallbackList<IConfigDataChangeListener> getListeners(BaseDegradeService service) {
        return service.listeners;
    }

    private final IRpcDegradeServiceInterface.Stub binder = new IRpcDegradeServiceInterface.Stub() {
        @Override
        public Bundle call(String method, Bundle args) {
            return getHandler().call(method, args);
        }

        @Override
        public void registerListener(IConfigDataChangeListener listener) {
            // A null listener is ignored and never reaches the list.
            if (listener != null) {
                listeners.register(listener);
            }
        }

        @Override
        public void unregisterListener(IConfigDataChangeListener listener) {
            if (listener != null) {
                listeners.unregister(listener);
            }
        }
    };

    synchronized RemoteCallHandler getHandler() {
        if (handler == null) {
            handler = new RemoteCallHandler(this, this);
        }
        return handler;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // kill unregisters every listener and makes later register calls fail, so no callback goes
        // out after the service is destroyed.
        listeners.kill();
        super.onDestroy();
    }

    private void broadcast(Uri uri) {
        if (uri != null) {
            // Runs off the calling thread, so reporting a change doesn't wait on the remote
            // listeners' replies.
            AsyncExecutor.execute(new ConfigChangeBroadcaster(this, uri));
        }
    }

    @Override
    public void onKeysChanged(String channel, List<String> keys) {
        broadcast(UriUtils.buildListUri(channel, "c", keys, getPackageName()));
    }

    @Override
    public void onKeysRemoved(String channel, List<String> keys) {
        broadcast(UriUtils.buildListUri(channel, "r", keys, getPackageName()));
    }

    @Override
    public void onValueChanged(String channel, String key) {
        broadcast(UriUtils.buildUri(channel, "c", key, getPackageName()));
    }
}
