/*
 * Wraps NotificationManager calls that post or cancel a notification identified by a tag and an id
 * together. A cancel must pass the same tag and id pair that was used to post.
 */
package app;

import android.app.Notification;
import android.app.NotificationManager;

class NotificationHelper2 {
    static void cancelNotification(NotificationManager mNotificationManager, String tag, int notificationId) {
        mNotificationManager.cancel(tag, notificationId);
    }

    public static void postNotification(NotificationManager manager, String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }
}
