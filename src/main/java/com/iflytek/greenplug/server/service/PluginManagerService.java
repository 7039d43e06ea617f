/*
 * A bound service that gives clients one IPluginManagerImpl binder, built lazily on the first bind
 * from settings in that bind intent's extras. Start commands are passed to
 * IActivityManagerHookHandle.getIntentSender.handlePendingIntent.
 */
package com.iflytek.greenplug.server.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.iflytek.greenplug.client.GPConfig;
import com.iflytek.greenplug.client.hook.handle.IActivityManagerHookHandle;
import com.iflytek.greenplug.common.utils.DebugLog;

public class PluginManagerService extends Service {
    private static final String TAG = "PluginManagerService";

    /**
     * Null until the first onBind, then reused for every later bind.
     */
    private IPluginManagerImpl mPluginPackageManager;

    @Override
    public void onCreate() {
        DebugLog.i(TAG, "PluginManagerService onCreate");
        super.onCreate();
        keepAlive();
    }

    private void keepAlive() {
    }

    @Override
    public void onDestroy() {
        DebugLog.i(TAG, "PluginManagerService onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.i(TAG, "PluginManagerService onBind");
        // Only the first binding intent's extras shape the GPConfig. Later binds get the same
        // binder, and their extras are ignored. When extras exist but a key is missing, the list
        // setters receive null and the boolean flags receive false.
        if (mPluginPackageManager == null) {
            GPConfig gpConfig = new GPConfig();
            if (null != intent && null != intent.getExtras()) {
                gpConfig.setPackageAutostartBlackList(intent.getStringArrayListExtra("com.iflytek.greenplug.PackageAutostartBlackList"));
                gpConfig.setPackageBlackList(intent.getStringArrayListExtra("com.iflytek.greenplug.PackageBlackList"));
                gpConfig.setShowInRecents(intent.getBooleanExtra("com.iflytek.greenplug.ShowInRecents", false));
                gpConfig.setShowInHistory(intent.getBooleanExtra("com.iflytek.greenplug.ShowInHistory", false));
            }
            mPluginPackageManager = new IPluginManagerImpl(this, gpConfig);
        }
        return mPluginPackageManager;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        DebugLog.i(TAG, "PluginManagerService onStartCommand");
        // The start intent is passed on unchecked, so the handler may receive null.
        IActivityManagerHookHandle.getIntentSender.handlePendingIntent(this, intent);
        return super.onStartCommand(intent, flags, startId);
    }
}
