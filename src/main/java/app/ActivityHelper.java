/*
 * Routes activity operations through ActivityCompatImpl on API level 21 and above. Below that
 * level, finishActivity falls back to Activity.finish(), and the callback and immersive methods do
 * nothing. Callbacks reach ActivityCompatImpl wrapped in an ActivityCallbackAdapter.
 */
package app;

import android.app.Activity;
import android.os.Build;

public class ActivityHelper extends DrawableUtils {

    public static void finishActivity(Activity activity) {
        // Only devices at API 21 or above reach ActivityCompatImpl; older ones finish the activity
        // directly.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityCompatImpl.finishActivity(activity);
        } else {
            activity.finish();
        }

    }

    public static void registerCallback(Activity activity, SnapshotSharedElementCallback snapshotSharedElementCallback) {
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityCompatImpl.registerCallback(activity, wrapCallback(snapshotSharedElementCallback));
        }

    }

    public static void unregisterCallback(Activity activity, SnapshotSharedElementCallback snapshotSharedElementCallback) {
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityCompatImpl.unregisterCallback(activity, wrapCallback(snapshotSharedElementCallback));
        }

    }

    /**
     * A null callback stays null rather than being wrapped, so ActivityCompatImpl then receives
     * null.
     */
    private static ActivityCallbackInterface wrapCallback(SnapshotSharedElementCallback callback) {
        return callback != null ? new ActivityCallbackAdapter(callback) : null;
    }

    public static void enterImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityCompatImpl.enterImmersive(activity);
        }

    }

    public static void exitImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityCompatImpl.exitImmersive(activity);
        }

    }
}
