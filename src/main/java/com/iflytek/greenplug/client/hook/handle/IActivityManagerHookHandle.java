package com.iflytek.greenplug.client.hook.handle;

import android.content.Context;
import android.content.Intent;

import com.iflytek.greenplug.common.utils.DebugLog;

/**
 * The parts of the activity manager hooks that run in the plugin manager service.
 */
public class IActivityManagerHookHandle {

    /**
     * A PendingIntent a plugin made is sent to the plugin manager service, wrapping the plugin's
     * own intent: the service starts what it names.
     */
    public static class getIntentSender {

        private static final String TAG = "getIntentSender";
        public static final String EXTRA_OLD_INTENT = "com.iflytek.greenplug.OldIntent";
        public static final String EXTRA_INTENT_TYPE = "com.iflytek.greenplug.IntentType";
        public static final int TYPE_BROADCAST = 1;
        public static final int TYPE_ACTIVITY = 2;
        public static final int TYPE_SERVICE = 4;

        public static void handlePendingIntent(Context context, Intent intent) {
            if (intent == null || !intent.hasExtra(EXTRA_OLD_INTENT)) {
                return;
            }
            Intent target;
            try {
                target = intent.getParcelableExtra(EXTRA_OLD_INTENT);
            } catch (RuntimeException e) {
                DebugLog.e(TAG, "bad pending intent", e);
                return;
            }
            if (target == null) {
                return;
            }
            int type = intent.getIntExtra(EXTRA_INTENT_TYPE, TYPE_ACTIVITY);
            try {
                if (type == TYPE_BROADCAST) {
                    context.sendBroadcast(target);
                } else if (type == TYPE_SERVICE) {
                    context.startService(target);
                } else {
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(target);
                }
            } catch (RuntimeException e) {
                DebugLog.e(TAG, "handlePendingIntent error", e);
            }
        }
    }
}
