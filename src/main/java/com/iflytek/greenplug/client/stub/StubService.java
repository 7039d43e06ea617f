package com.iflytek.greenplug.client.stub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the stub services that stand in for plugin services in the stub processes; the plugin
 * manager binds each to a plugin service. A stub with no plugin service behind it does nothing
 * and is not restarted.
 */
public class StubService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
