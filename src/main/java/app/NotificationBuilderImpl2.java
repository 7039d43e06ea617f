/*
 * Builds a platform notification by seeding a Notification.Builder from an existing Notification
 * plus the separate arguments. Actions are added later through accept, and the collected extras
 * are applied only in build. Construct first, then add actions, then call build.
 */
package app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilderImpl2 implements Callback, NotificationBuildable {
    private Notification.Builder builder;
    private Bundle extras;

    public NotificationBuilderImpl2(Context context, Notification notification, CharSequence contentTitle, CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress,
            boolean progressIndeterminate, boolean showWhen, boolean usesChronometer, int priority, CharSequence subText, boolean localOnly, ArrayList<String> people, Bundle extras, String groupKey, boolean groupSummary, String sortKey) {
        // Each flag bit of the source notification is tested and passed to the setter it controls.
        // For flags 18, that is 16 + 2: ongoing and auto-cancel are true, while only-alert-once
        // (8) and the full-screen high-priority argument (128) are false.
        builder = new Notification.Builder(context).setWhen(notification.when).setShowWhen(showWhen).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, tickerView).setSound(notification.sound, notification.audioStreamType).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(contentTitle).setContentText(contentText).setSubText(subText).setContentInfo(contentInfo).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(fullScreenIntent, (notification.flags & 128) != 0)
                    .setLargeIcon(largeIcon).setNumber(number).setUsesChronometer(usesChronometer).setPriority(priority).setProgress(progressMax, progress, progressIndeterminate).setLocalOnly(localOnly).setGroup(groupKey).setGroupSummary(groupSummary).setSortKey(sortKey);
        // The caller's extras are copied into a new Bundle, so later additions here leave the
        // caller's bundle unchanged.
        this.extras = new Bundle();
        if (extras != null) {
            this.extras.putAll(extras);
        }
        if (people != null && !people.isEmpty()) {
            // A null or empty people list adds no "android.people" entry.
            this.extras.putStringArray("android.people", people.toArray(new String[people.size()]));
        }
    }

    @Override
    public void accept(NotificationActionBase action) {
        // Actions go straight onto the builder as they arrive, so their order follows the order of
        // the accept calls.
        NotificationActions.addNotificationAction(this.builder, action);
    }

    @Override
    public Notification.Builder getBuilder() {
        return this.builder;
    }

    @Override
    public Notification build() {
        // Replaces the builder's extras with the collected bundle, so extras set earlier through
        // getBuilder() are lost at this point.
        this.builder.setExtras(this.extras);
        return this.builder.build();
    }
}
