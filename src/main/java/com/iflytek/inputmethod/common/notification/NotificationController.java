/*
 * Builds each notification in builder(), wraps its tap and dismiss intents in pending(), and hands
 * it to the system manager in notify(), which also records it in mPosted. The public post methods
 * differ in which extras they set and in how a tap is delivered, and most of them go through
 * post(). One instance, made by newInstance and read by getInstance, holds the request-code
 * counter and the record map, and both are touched under the instance lock. Cancelling removes the
 * system notification and then the record.
 */
package com.iflytek.inputmethod.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.TreeMap;

/**
 * Posts and cancels the app's notifications by tag and id. A tap starts the intent as an
 * activity, a service or a broadcast, as the post method says; the second intent is sent when
 * the notification is dismissed. The posted notifications are remembered, by "tag:id", until
 * cancelled.
 */
public final class NotificationController {

    /**
     * From API 26 on, every notification is built on this one channel, which the constructor
     * creates.
     */
    private static final String CHANNEL_ID = "notice";
    /**
     * These kinds choose the PendingIntent factory in pending(): activity, service or broadcast.
     */
    private static final int KIND_ACTIVITY = 0;
    private static final int KIND_SERVICE = 1;
    private static final int KIND_BROADCAST = 2;

    /**
     * Set by the first newInstance call and never reset.
     */
    private static NotificationController sInstance;

    private final Context mContext;
    private final NotificationManager mManager;
    /**
     * Key is tag + ":" + id, so a null tag is written as "null"; the value is the id cast to int.
     * Keys sort as text, so "a:10" comes before "a:2".
     */
    private final TreeMap<String, Integer> mPosted = new TreeMap<String, Integer>();
    /**
     * Gives each PendingIntent its own request code, so two intents that compare equal do not
     * share one PendingIntent and overwrite each other's extras under FLAG_UPDATE_CURRENT.
     */
    private int mNextRequestCode;

    private NotificationController(Context context) {
        // Prefers the application context, so the long-lived instance does not keep the caller's
        // context; it falls back to the caller's context when that is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && mManager != null) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notices",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Only the first call's context is used; later calls return the same controller and ignore
     * theirs.
     */
    public static synchronized NotificationController newInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationController(context);
        }
        return sInstance;
    }

    /**
     * The controller made by newInstance, or null before.
     */
    public static synchronized NotificationController getInstance() {
        return sInstance;
    }

    /**
     * A notification whose tap starts an activity (or, with broadcast, sends the intent).
     */
    public void postNotification(String tag, long id, Context context, int iconRes, Intent intent,
                                 Intent deleteIntent, String title, String content, boolean broadcast) {
        // The broadcast flag switches the tap from getActivity to getBroadcast; there is no
        // picture, the notification is not ongoing, and a when of 0 means the current time.
        post(tag, id, context, iconRes, null, intent, deleteIntent, title, content, null, false, 0L,
                broadcast ? KIND_BROADCAST : KIND_ACTIVITY);
    }

    /**
     * A notification whose tap starts an activity, with a subtitle line when subText is given; it
     * vibrates when asked to.
     */
    public void postNotification(String tag, long id, Context context, int iconRes, Intent intent,
                                 Intent deleteIntent, String title, String content, String subText,
                                 boolean enableVibrate) {
        // Built here instead of through post() so the subtitle and vibration can be set before the
        // intents.
        Notification.Builder builder = builder(context, iconRes, null, title, content, null, false, 0L);
        if (subText != null) {
            builder.setSubText(subText);
        }
        if (enableVibrate) {
            // Asks for the default vibration only, not the default sound or lights.
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        if (intent != null) {
            builder.setContentIntent(pending(context, intent, KIND_ACTIVITY));
        }
        if (deleteIntent != null) {
            // The dismiss intent is always sent as a broadcast, whatever kind the tap uses.
            builder.setDeleteIntent(pending(context, deleteIntent, KIND_BROADCAST));
        }
        notify(tag, id, builder.build());
    }

    public void postNotification(String tag, long id, Context context, int iconRes, Bitmap largeIcon,
                                 Intent intent, Intent deleteIntent, String title, String content, Bitmap picture,
                                 boolean broadcast) {
        post(tag, id, context, iconRes, largeIcon, intent, deleteIntent, title, content, picture, false, 0L,
                broadcast ? KIND_BROADCAST : KIND_ACTIVITY);
    }

    /**
     * A download's notification: ongoing while it runs, with its start time.
     */
    public void postNotification(String tag, int id, Context context, int iconRes, Bitmap largeIcon,
                                 Intent intent, Intent deleteIntent, String title, String content, boolean ongoing,
                                 long when) {
        // The int id widens to long, so the record key is the same as for the long overloads.
        post(tag, id, context, iconRes, largeIcon, intent, deleteIntent, title, content, null, ongoing, when,
                KIND_ACTIVITY);
    }

    /**
     * A notification whose tap starts a service; ongoing ones stay until cancelled.
     */
    public void postNotificationForService(String tag, long id, Context context, int iconRes, Intent intent,
                                           Intent deleteIntent, String title, String content, boolean ongoing) {
        // The tap starts a service through getService.
        post(tag, id, context, iconRes, null, intent, deleteIntent, title, content, null, ongoing, 0L,
                KIND_SERVICE);
    }

    public void postNotificationForBroadcast(String tag, long id, Context context, int iconRes, Bitmap largeIcon,
                                             Intent intent, Intent deleteIntent, String title, String content,
                                             Bitmap picture, boolean ongoing) {
        post(tag, id, context, iconRes, largeIcon, intent, deleteIntent, title, content, picture, ongoing, 0L,
                KIND_BROADCAST);
    }

    /**
     * A notification with a picture as its large view, sent as a broadcast when tapped.
     */
    public void postCustomNotificationForBroadcast(String tag, long id, Context context, int iconRes, String title,
                                                   String content, Bitmap picture, Intent intent, Intent deleteIntent,
                                                   boolean ongoing) {
        post(tag, id, context, iconRes, null, intent, deleteIntent, title, content, picture, ongoing, 0L,
                KIND_BROADCAST);
    }

    public void postCustomNotification(String tag, long id, Context context, int iconRes, String title,
                                       String content, Bitmap picture, Bitmap largeIcon, boolean ongoing, long when,
                                       Intent intent, Intent deleteIntent, boolean broadcast) {
        post(tag, id, context, iconRes, largeIcon, intent, deleteIntent, title, content, picture, ongoing, when,
                broadcast ? KIND_BROADCAST : KIND_ACTIVITY);
    }

    /**
     * A notification with a logo and one button; the button sends its pending intent, a tap on
     * the rest starts the intent.
     */
    public void postCustomButtonViewNotification(String tag, long id, Context context, int iconRes, String title,
                                                 String content, Bitmap logo, String buttonText,
                                                 PendingIntent buttonIntent, Intent intent, Intent deleteIntent,
                                                 boolean ongoing) {
        Notification.Builder builder = builder(context, iconRes, logo, title, content, null, ongoing, 0L);
        if (intent != null) {
            builder.setContentIntent(pending(context, intent, KIND_ACTIVITY));
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(pending(context, deleteIntent, KIND_BROADCAST));
        }
        if (buttonText != null && buttonIntent != null) {
            // The action has no icon and is added only when both the text and the pending intent
            // are given.
            builder.addAction(new Notification.Action.Builder(null, buttonText, buttonIntent).build());
        }
        notify(tag, id, builder.build());
    }

    public void cancelNotification(String tag, long id) {
        if (mManager != null) {
            // The system takes an int id, so the id is cast; the record key keeps the uncast id,
            // the same as notify wrote it.
            mManager.cancel(tag, (int) id);
        }
        // The record is dropped even when there is no manager.
        removeNotificationId(tag, id);
    }

    /**
     * Cancels a notification listed by getNotificationsMap.
     */
    public void cancelNotificationFormMap(String key, int id) {
        // Splits at the last colon, so a tag holding colons stays whole, e.g. "a:b:7" gives the
        // tag "a:b".
        int split = key.lastIndexOf(':');
        String tag = split < 0 ? key : key.substring(0, split);
        // Turns the text "null", written for a null tag by string concatenation, back into a null
        // tag.
        cancelNotification("null".equals(tag) ? null : tag, id);
    }

    /**
     * Forgets a notification without cancelling it.
     */
    public synchronized void removeNotificationId(String tag, long id) {
        mPosted.remove(tag + ":" + id);
    }

    /**
     * The notifications posted and not cancelled, by "tag:id".
     */
    public synchronized TreeMap<String, Integer> getNotificationsMap() {
        // Returns a copy, so callers can walk it and cancel entries without changing the map under
        // them.
        return new TreeMap<String, Integer>(mPosted);
    }

    private void post(String tag, long id, Context context, int iconRes, Bitmap largeIcon, Intent intent,
                      Intent deleteIntent, String title, String content, Bitmap picture, boolean ongoing, long when,
                      int kind) {
        Notification.Builder builder = builder(context, iconRes, largeIcon, title, content, picture, ongoing, when);
        if (intent != null) {
            builder.setContentIntent(pending(context, intent, kind));
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(pending(context, deleteIntent, KIND_BROADCAST));
        }
        notify(tag, id, builder.build());
    }

    private Notification.Builder builder(Context context, int iconRes, Bitmap largeIcon, String title, String content,
                                         Bitmap picture, boolean ongoing, long when) {
        // A null context falls back to the controller's own context.
        Context ctx = context != null ? context : mContext;
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(ctx, CHANNEL_ID) : new Notification.Builder(ctx);
        // Auto-cancel is the opposite of ongoing: ongoing notifications stay after a tap, and
        // others are removed by it.
        builder.setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setWhen(when > 0 ? when : System.currentTimeMillis());
        // The large icon and picture are optional, and each is set only when given.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (picture != null) {
            // In the expanded view the picture shows with the content text again as its summary.
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(content));
        }
        return builder;
    }

    private PendingIntent pending(Context context, Intent intent, int kind) {
        Context ctx = context != null ? context : mContext;
        int requestCode;
        synchronized (this) {
            // Incremented under the instance lock, the same lock that guards mPosted.
            requestCode = mNextRequestCode++;
        }
        // FLAG_IMMUTABLE stops senders from filling in the intent, and FLAG_UPDATE_CURRENT
        // replaces the extras of a matching PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        switch (kind) {
            case KIND_SERVICE:
                return PendingIntent.getService(ctx, requestCode, intent, flags);
            case KIND_BROADCAST:
                return PendingIntent.getBroadcast(ctx, requestCode, intent, flags);
            // Any other kind, including KIND_ACTIVITY, starts an activity.
            default:
                return PendingIntent.getActivity(ctx, requestCode, intent, flags);
        }
    }

    private void notify(String tag, long id, Notification notification) {
        // Without a manager nothing is posted or recorded.
        if (mManager == null) {
            return;
        }
        mManager.notify(tag, (int) id, notification);
        synchronized (this) {
            // Recorded only after the system notify call returns without throwing.
            mPosted.put(tag + ":" + id, (int) id);
        }
    }
}
