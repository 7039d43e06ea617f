/*
 * Dispatches manager messages on the Looper given at construction, mapping each what code to a
 * manager call. The calls cover observer records being added or removed, status, progress and
 * visibility changes, listener registration, and release of the manager's aitalk component. Unlike
 * the download message handler, it holds the manager strongly, so queued messages keep it
 * reachable.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.OnDownloadTaskListener;

class ManagerMessageHandler extends Handler {
    final DownloadHandleManager manager;
    ManagerMessageHandler(DownloadHandleManager service, Looper looper) {
        super(looper);
        this.manager = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.addObserverInfo(msg.arg1, (DownloadObserverInfo) msg.obj);
                break;

            case 2:
                manager.handleRemoved(msg.arg1, (String) msg.obj);
                break;

            case 3:
                // msg.obj is passed on untyped here, and the two int arguments come from arg1 and
                // arg2.
                manager.handleStatusChanged(msg.arg1, msg.arg2, msg.obj);
                break;

            case 4:
                manager.handleProgress((String) msg.obj, msg.arg1);
                break;

            case 5:
                manager.handleVisibilityChanged((DownloadObserverInfo) msg.obj);
                break;

            case 6:
                manager.addListener(msg.arg1, (OnDownloadTaskListener) msg.obj);
                break;

            case 7:
                manager.removeListener((OnDownloadTaskListener) msg.obj);
                break;

            case 8:
                // Clearing the field after release means a repeated code 8 does nothing.
                if (manager.aitalkManager != null) {
                    manager.aitalkManager.release();
                    manager.aitalkManager = null;
                }
                break;
        }
    }
}
