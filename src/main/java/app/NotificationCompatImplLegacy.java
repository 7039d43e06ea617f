/*
 * Notification builder strategy: copies every builder field into a NotificationCompatBuilder,
 * passes it the actions and the style, and lets the delegate produce the final Notification.
 * Extras are read back through NotificationExtrasHelper2.
 */
package app;

import android.app.Notification;
import android.os.Bundle;

class NotificationCompatImplLegacy extends NotificationCompatImplBase {
    NotificationCompatImplLegacy() {
    }

    @Override
    public Notification buildNotification(NotificationBuilder notificationbuilder,
                                           NotificationBuildDelegate notificationbuilddelegate) {
        // Arguments are positional, so their order must match the NotificationCompatBuilder
        // constructor exactly; two adjacent values of the same type could be swapped without any
        // compile error.
        NotificationCompatBuilder notificationcompatbuilder = new NotificationCompatBuilder(notificationbuilder.context, notificationbuilder.notification, notificationbuilder.contentTitle, notificationbuilder.contentText, notificationbuilder.subText, notificationbuilder.remoteViews, notificationbuilder.number, notificationbuilder.contentIntent, notificationbuilder.fullScreenIntent, notificationbuilder.largeIcon, notificationbuilder.priority, notificationbuilder.progress, notificationbuilder.progressIndeterminate, notificationbuilder.clearable, notificationbuilder.autoCancel, notificationbuilder.priorityLevel, notificationbuilder.contentInfo, notificationbuilder.hasCustomContent, notificationbuilder.people, notificationbuilder.extras, notificationbuilder.category, notificationbuilder.localOnly, notificationbuilder.groupKey);
        // Actions and then the style are passed to the compat builder before delegate.build runs,
        // so the delegate receives a builder that already holds both.
        NotifyCompat.dispatchActions(notificationcompatbuilder, notificationbuilder.actions);
        NotifyCompat.dispatchNotification(notificationcompatbuilder, notificationbuilder.style);
        // The delegate gets both the source builder and the filled compat builder and returns the
        // Notification it builds from them.
        return notificationbuilddelegate.build(notificationbuilder, notificationcompatbuilder);
    }

    @Override
    public Bundle extractExtras(Notification notification) {
        return NotificationExtrasHelper2.extractExtras(notification);
    }
}
