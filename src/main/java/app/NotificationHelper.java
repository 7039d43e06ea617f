/*
 * Modifies the given notification in place and returns that same instance.
 */
package app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Fills in a notification's event info and full-screen intent.
 */
class NotificationHelper {

    public static Notification buildNotification(Notification notification, Context context,
                                                 CharSequence contentTitle, CharSequence contentText, PendingIntent contentIntent, PendingIntent heads_up_entry_intent) {
        //noinspection deprecation
        notification.setLatestEventInfo(context,
                contentTitle, contentText, contentIntent);

        // Assigned even when null, which clears any full-screen intent the notification already
        // had.
        notification.fullScreenIntent = heads_up_entry_intent;

        return notification;
    }
}
