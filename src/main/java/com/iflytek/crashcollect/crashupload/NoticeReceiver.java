/*
 * Forwards connectivity-change broadcasts to the upload manager, which checks whether a network is
 * available and, if so, schedules a non-forced upload. Broadcasts with other actions are logged
 * and ignored.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.iflytek.common.util.log.Logging;

/**
 * 消息接收器
 *
 */
class NoticeReceiver extends BroadcastReceiver {

    final CrashUploadManager uploadManager;

    NoticeReceiver(CrashUploadManager manager) {
        this.uploadManager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logging.d("NoticeReceiver", "onReceive| intent.getAction = "
                + intent.getAction());
        // The constant is the receiver of equals, so a null action does not throw.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            uploadManager.handleNetworkConnected();
        }
    }
}
