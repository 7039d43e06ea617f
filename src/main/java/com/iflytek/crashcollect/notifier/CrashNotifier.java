/*
 * Turns crash reports into system notifications that open CrashDetailActivity. start switches the
 * collector's notification flag on and registers a callback, so each reported crash goes through
 * notifyCrash to showNotification. CrashReceiver offers a second path: a broadcast carrying the
 * crash info under "extra_crash_info" reaches the same method. CrashDetailActivity reads the same
 * extra key back from the notification's intent.
 */
package com.iflytek.crashcollect.notifier;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

public class CrashNotifier {

    /**
     * Synchronized on the class, so concurrent starts register their callbacks one at a time. The
     * callback keeps the context and uses it for every later notification.
     */
    public synchronized static void start(final Context context) {
        CrashCollector.setEnableCrashNotification(true);
        // 注册崩溃回调
        CrashCollector.addCrashCallBack(new CrashCallback() {

            @Override
            public void onCrash(CrashInfo crashInfo) {
                notifyCrash(context, crashInfo);
            }
        });
    }

    private static void notifyCrash(Context context, CrashInfo crashInfo) {
        // A null report is ignored, since showNotification reads its fields without checks.
        if (crashInfo != null) {
            showNotification(context, crashInfo);
        }
    }

    private static void handleBroadcast(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        Logging.e("CrashNotifier", "onReceiveImpl | intent");

        // Broadcasts are dropped while the user strategy has crash notifications turned off,
        // before the intent is even inspected.
        if (!UserStrategy.isEnableCrashNotification()) {
            return;
        }
        try {
            String action = intent.getAction();
            // Only the action "<package name>.action_crash" for this app's own package is handled;
            // a missing action returns early.
            if (action == null || !action.equals(getCrashAction(context))) {
                return;
            }

            CrashInfo crashInfo = (CrashInfo) intent.getSerializableExtra("extra_crash_info");
            notifyCrash(context, crashInfo);
        } catch (Throwable t) {
            if (Logging.isDebugLogging()) {
                Logging.e("CrashNotifier", "Method not found", t);
            }
        }
    }

    private static String getCrashAction(Context context) {
        if (context != null) {
            return context.getPackageName() + ".action_crash";
        }
        // Without a context the action is just ".action_crash".
        return ".action_crash";
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void showNotification(Context context, CrashInfo crashInfo) {
        NotificationManager notifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, CrashDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_crash_info", crashInfo);
        // The request code follows the notification id, so each notification keeps its own
        // PendingIntent and opens its own crash.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                (crashInfo.crashTime + "" + crashInfo.crashTime).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Same type-code mapping as the detail screen: 1, 2 and 4 are labeled, and anything else
        // is "Java Crash".
        String crashType = "Java Crash";
        if (crashInfo.type == 1) {
            crashType = "Native Crash";
        } else if (crashInfo.type == 2) {
            crashType = "Anr";
        } else if (crashInfo.type == 4) {
            crashType = "Exception";
        }
        CharSequence contentTitle = crashType + ": " + crashInfo.crashMsg;
        // The crash time string is the body text and also the seed for the notification id below.
        CharSequence contentText = crashInfo.crashTime;

        Notification notification;
        // There are three build paths. Before API 11 a bare Notification is filled in by hand.
        // From 11 the Builder is used, with getNotification below 16 and build from 16.
        if (Build.VERSION.SDK_INT < 11) {
            notification = new Notification();
            notification.icon = context.getApplicationInfo().icon;
            notification.when = System.currentTimeMillis();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
            // setLatestEventInfo is no longer in current SDKs, so it is called reflectively
            try {
                notification.getClass()
                        .getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class,
                                PendingIntent.class)
                        .invoke(notification, context, contentTitle, contentText, contentIntent);
            } catch (Throwable t) {
                if (Logging.isDebugLogging()) {
                    Logging.e("CrashNotifier", "Method not found", t);
                }
            }
        } else {
            Notification.Builder mNotificationBuilder = new Notification.Builder(context);
            mNotificationBuilder.setSmallIcon(context.getApplicationInfo().icon);
            mNotificationBuilder.setWhen(System.currentTimeMillis());
            mNotificationBuilder.setContentTitle(contentTitle);
            mNotificationBuilder.setContentText(contentText);
            mNotificationBuilder.setAutoCancel(true);
            mNotificationBuilder.setContentIntent(contentIntent);
            mNotificationBuilder.setDefaults(Notification.DEFAULT_SOUND);

            if (Build.VERSION.SDK_INT < 16) {
                notification = mNotificationBuilder.getNotification();
            } else {
                notification = mNotificationBuilder.build();
            }
        }

        // For a crashTime of "t" the id is "tt".hashCode(). Two crashes with the same time string
        // share an id, so the later one replaces the earlier notification and, through
        // FLAG_UPDATE_CURRENT, its extras.
        int notificationId = (contentText + "" + contentText).hashCode();
        notifier.notify(notificationId, notification);
    }

    static class CrashReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(context, intent);
        }
    }
}
