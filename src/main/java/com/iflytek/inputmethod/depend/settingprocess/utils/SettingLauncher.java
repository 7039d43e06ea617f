package com.iflytek.inputmethod.depend.settingprocess.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.common.util.log.Logging;

/**
 * Opens the settings bundle's screens. The settings bundle's container activity answers
 * ACTION_LAUNCH_SETTINGS (in this package) and shows the page of the view type it finds under
 * "launch_view_type"; the caller's extras come along.
 */
public final class SettingLauncher {
    private static final String TAG = "SettingLauncher";

    public static final String ACTION_LAUNCH_SETTINGS = "com.iflytek.inputmethod.settings.mainactivity";
    public static final String EXTRA_VIEW_TYPE = "launch_view_type";

    private SettingLauncher() {
    }

    /**
     * The intent that opens the settings page of the view type, carrying the extras.
     */
    public static Intent getIntent(Context context, Bundle extras, int viewType) {
        Intent intent = new Intent(ACTION_LAUNCH_SETTINGS);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_VIEW_TYPE, viewType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void launch(Context context, int viewType) {
        launch(context, null, viewType);
    }

    public static void launch(Context context, Bundle extras, int viewType) {
        if (context == null) {
            return;
        }
        Intent intent = getIntent(context, extras, viewType);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "launch settings, view type " + viewType);
        }
        context.startActivity(intent);
    }

    /**
     * Starts another app's activity (package and class) with the action, categories and data;
     * false when it cannot be started (not installed, or not exported).
     */
    public static boolean lauchExternalActivity(Context context, String packageName, String className,
                                                String action, String[] categories, String data) {
        try {
            Intent intent = new Intent(action);
            intent.setComponent(new ComponentName(packageName, className));
            if (categories != null) {
                for (String category : categories) {
                    intent.addCategory(category);
                }
            }
            if (data != null) {
                intent.setData(android.net.Uri.parse(data));
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "cannot start " + packageName + "/" + className, e);
            }
            return false;
        }
    }
}
