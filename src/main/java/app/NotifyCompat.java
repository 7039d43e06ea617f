/*
 * Chooses one NotificationExtractor when the class loads, by checking Build.VERSION.SDK_INT
 * against descending API levels, and routes getExtras through it. It also passes notification
 * actions one by one to a callback. For a style, it hands the fields of whichever of three known
 * style types it is to NotificationExtrasHelper.addStyle.
 */
package app;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyCompat {
	static NotificationExtractor impl;
	
    static {
        // The first matching threshold wins. SDK 22 gets the API 21 implementation, SDK 15 gets
        // the one chosen at 14, and anything below 9 gets the base implementation.
        if (Build.VERSION.SDK_INT >= 21) {
            impl = new CompatImplApi21();
        } else if (Build.VERSION.SDK_INT >= 20) {
            impl = new CompatImplApi20();
        } else if (Build.VERSION.SDK_INT >= 19) {
            impl = new NotificationBuilderCompat();
        } else if (Build.VERSION.SDK_INT >= 16) {
            impl = new NotificationCompatImplBase();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new NotificationBuilderImpl();
        } else if (Build.VERSION.SDK_INT >= 11) {
            impl = new CompatImplApi11();
        } else if (Build.VERSION.SDK_INT >= 9) {
            impl = new CompatImplApi9();
        } else {
            impl = new CompatImplBase();
        }
    }
	
    static void dispatchActions(Callback callback, ArrayList<NotificationAction> actions) {
        dispatchNotificationActions(callback, actions);
    }

    static void dispatchStyle(NotificationBuildable builder, CandidateBase style) {
        dispatchNotification(builder, style);
    }
	
    /**
     * Actions reach the callback in list order. A null list throws from iterator().
     */
    private static void dispatchNotificationActions(Callback callback, ArrayList<NotificationAction> actions) {
        Iterator iterator = actions.iterator();
        while (iterator.hasNext()) {
            callback.accept((NotificationAction) iterator.next());
        }
    }
	
    private static void dispatchNotification(NotificationBuildable builder, CandidateBase style) {
        // A null style, or one of any other type, leaves the builder unchanged.
        if (style == null) {
            return;
        }
        if (style instanceof TextLogItem) {
            TextLogItem textItem = (TextLogItem) style;
            NotificationExtrasHelper.addStyle(builder, textItem.title, textItem.summarySet, textItem.summary, textItem.text);
            return;
        }
        if (style instanceof CandidateList) {
            CandidateList candidateList = (CandidateList) style;
            NotificationExtrasHelper.addStyle(builder, candidateList.title, candidateList.summarySet, candidateList.summary, candidateList.candidates);
            return;
        }
        if (style instanceof BigPictureAction) {
            BigPictureAction pictureAction = (BigPictureAction) style;
            NotificationExtrasHelper.addStyle(builder, pictureAction.title, pictureAction.summarySet, pictureAction.summary, pictureAction.picture, pictureAction.largeIcon, pictureAction.largeIconSet);
            return;
        }
    }
    /**
     * The static block has always set impl before any static method can run.
     */
    public static Bundle getExtras(Notification notification) {
        return impl.getExtras(notification);
    }
}
