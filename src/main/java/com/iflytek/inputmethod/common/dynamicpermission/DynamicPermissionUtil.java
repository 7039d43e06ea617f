/*
 * Wraps the runtime permission checks of Android 6 (API 23) and later so callers need no version
 * test. On older releases each check reports granted, and no rationale is ever due.
 * checkPermissions reduces a list to the permissions still missing.
 */
package com.iflytek.inputmethod.common.dynamicpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks of runtime permissions; before Android 6 every permission counts as granted.
 */
public final class DynamicPermissionUtil {

    private DynamicPermissionUtil() {
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
     */
    public static int checkSelfPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        }
        return context.checkSelfPermission(permission);
    }

    public static int checkSelfPermission(Activity activity, String permission) {
        return checkSelfPermission((Context) activity, permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The permissions of the list not granted yet (empty when all are).
     */
    public static String[] checkPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<String>();
        // A null array gives an empty result rather than an exception. With {"A", "B"} where only
        // B is missing, the result is {"B"}, in input order.
        if (permissions != null) {
            for (String permission : permissions) {
                if (!checkPermission(context, permission)) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 there is no runtime request, so no rationale applies.
            return false;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
