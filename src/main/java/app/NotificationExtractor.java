/*
 * Declares how to read a Notification's extras bundle and how to build a Notification from a
 * builder and an extender.
 */
package app;

import android.app.Notification;
import android.os.Bundle;

interface NotificationExtractor {

    Bundle getExtras(Notification notification);

    Notification buildNotification(NotificationBuilder builder, BuilderExtender extender);
}
