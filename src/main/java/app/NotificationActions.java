/*
 * Converts a NotificationActionBase into a platform Notification.Action and adds it to the given
 * builder, carrying over icon, title, intent, remote inputs and extras.
 */
package app;

import android.app.Notification;
import android.app.RemoteInput;

class NotificationActions {
    public static void addNotificationAction(Notification.Builder builder, NotificationActionBase action) {
        android.app.Notification.Action.Builder actionBuilder = new android.app.Notification.Action.Builder(action.getIcon(), action.getTitle(), action.getActionIntent());
        // Remote inputs and extras are optional; when either is null that step is skipped rather
        // than passing null to the action builder.
        if (action.getRemoteInputs() != null) {
            RemoteInput[] remoteInputArray = RemoteInputConverter.toRemoteInputs(action.getRemoteInputs());
            for (RemoteInput ri : remoteInputArray) {
                actionBuilder.addRemoteInput(ri);
            }
        }
        if (action.getExtras() != null) {
            actionBuilder.addExtras(action.getExtras());
        }
        builder.addAction(actionBuilder.build());
    }
}
