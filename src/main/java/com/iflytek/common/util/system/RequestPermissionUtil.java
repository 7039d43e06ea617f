/*
 * Checks whether runtime permissions are granted: checkPermissions runs checkPermission on each
 * entry of a list and collects the ones that fail.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Runtime permission checks. */
public final class RequestPermissionUtil {

    private RequestPermissionUtil() {
    }

    public static boolean checkPermission(Context context, String permission) {
        // A null context or a null permission counts as not granted, so checkPermissions lists a
        // null entry as missing.
        return context != null && permission != null
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions of the list not yet granted, in list order. */
    public static List<String> checkPermissions(Context context, List<String> permissions) {
        // A new list on every call; a null input list gives it back empty.
        List<String> missing = new ArrayList<String>();
        if (permissions == null) {
            return missing;
        }
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
