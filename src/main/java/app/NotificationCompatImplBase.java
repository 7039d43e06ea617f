/*
 * Builds a Notification for the base compat path. Every field of the NotificationBuilder is copied
 * into a NotificationBuilderImpl3, the builder's actions and style are applied to it, and the
 * delegate produces the final Notification. Extras are read back through NotificationExtrasHelper.
 */
package app;

import android.app.Notification;
import android.os.Bundle;

class NotificationCompatImplBase extends CompatImplBase
{
    @Override
    public Notification buildNotification(NotificationBuilder builder, NotificationBuildDelegate delegate)
    {
        NotificationBuilderImpl3 builderImpl = new NotificationBuilderImpl3(
            builder.context, builder.notification, builder.contentTitle, builder.contentText, builder.subText, builder.remoteViews,
            builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon, builder.priority, builder.progress,
            builder.progressIndeterminate, builder.autoCancel, builder.priorityLevel, builder.contentInfo, builder.hasCustomContent, builder.extras,
            builder.category, builder.localOnly, builder.groupKey);

        // Actions and style are dispatched first, so they are already on builderImpl when the
        // delegate receives it.
        NotifyCompat.dispatchActions(builderImpl, builder.actions);
        NotifyCompat.dispatchNotification(builderImpl, builder.style);
        return delegate.build(builder, builderImpl);
    }

    @Override
    public Bundle extractExtras(Notification notification)
    {
        return NotificationExtrasHelper.getExtras(notification);
    }

    NotificationCompatImplBase(){}
}
