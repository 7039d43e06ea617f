/*
 * Reads a notification's extras bundle directly from its public field.
 */
package app;

import android.app.Notification;
import android.os.Bundle;

class NotificationExtrasHelper2 {
    public static Bundle getExtras(Notification notification) {
        return notification.extras;
    }
}
