package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Hands each connectivity change to the download worker (message 18), which applies the
 * network rules of the tasks.
 */
class DownloadConnectivityReceiver extends BroadcastReceiver {
    final DownloadHandleManager manager;

    DownloadConnectivityReceiver(DownloadHandleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && manager.handler != null) {
            manager.handler.sendMessage(manager.handler.obtainMessage(18, context));
        }
    }
}
