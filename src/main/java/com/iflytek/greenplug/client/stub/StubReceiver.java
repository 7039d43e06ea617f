package com.iflytek.greenplug.client.stub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.greenplug.common.utils.DebugLog;

/**
 * Base of the stub receivers of the stub processes, through which broadcasts reach the plugin
 * receivers registered in that process.
 */
public class StubReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d("StubReceiver", "receive " + intent);
    }
}
