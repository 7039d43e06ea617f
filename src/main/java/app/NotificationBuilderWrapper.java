/*
 * Wraps a Notification.Builder filled in one constructor call from an existing Notification plus
 * explicit values. Callers can then add actions, reach the builder for more changes, or build the
 * final Notification. Time, icon, content view, sound, vibration, lights, defaults, delete intent
 * and flag bits come from the Notification, and the other fields come from the parameters.
 */
package app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilderWrapper implements Callback, NotificationBuildable {
    private Notification.Builder builder;

    public NotificationBuilderWrapper(
            Context context,
            Notification notification,
            CharSequence title,
            CharSequence message,
            CharSequence text,
            RemoteViews contentView,
            int number,
            PendingIntent contentIntent,
            PendingIntent fullScreenIntent,
            Bitmap largeIcon,
            int progressMax,
            int progress,
            boolean progressIndeterminate,
            boolean useWhen,
            boolean showWhen,
            int priority,
            CharSequence subText,
            boolean localOnly,
            String category,
            ArrayList<String> people,
            Bundle extras,
            int color,
            int visibility,
            Notification publicVersion,
            String groupKey,
            boolean groupSummary,
            String sortKey
            ) {
        // Flag bits become booleans through a mask; ongoing is set when FLAG_ONGOING_EVENT is in
        // notification.flags. The contentView parameter is used only as the ticker view, while the
        // content comes from notification.contentView. useWhen drives setShowWhen, and showWhen
        // drives setUsesChronometer.
        builder = new Notification.Builder(context)
                .setWhen(notification.when)
                .setShowWhen(useWhen)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, contentView)
                .setSound(notification.sound, notification.audioStreamType)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(subText)
                .setContentInfo(text)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(number)
                .setUsesChronometer(showWhen)
                .setPriority(priority)
                .setProgress(progressMax, progress, progressIndeterminate)
                .setLocalOnly(localOnly)
                .setExtras(extras)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary)
                .setSortKey(sortKey)
                .setCategory(category)
                .setColor(color)
                .setVisibility(visibility)
                .setPublicVersion(publicVersion);
        // people must not be null, or the enhanced for loop throws NullPointerException; each
        // entry is added as a person.
        for (String human : people) {
            builder.addPerson(human);
        }
    }

    @Override
    public void accept(NotificationActionBase callbackWrapper) {
        NotificationActions.addNotificationAction(builder, callbackWrapper);
    }

    @Override
    public Notification.Builder getBuilder() {
        return builder;
    }

    @Override
    public Notification build() {
        return builder.build();
    }
}
