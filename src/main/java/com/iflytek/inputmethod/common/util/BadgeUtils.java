/*
 * Sets the number on the launcher icon by broadcasting the badge-count action with this package's
 * name, and with its launch activity's class when that is known. clearBadge sends a count of zero.
 */
package com.iflytek.inputmethod.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** The number on the launcher icon, through the launchers' badge broadcast. */
public final class BadgeUtils {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private BadgeUtils() {
    }

    public static void showBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // If the package has no launch intent, or that intent has no component, the class name
        // extra is omitted and only the package identifies the app.
        if (component != null) {
            intent.putExtra("badge_count_class_name", component.getClassName());
        }
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        showBadge(context, 0);
    }
}
