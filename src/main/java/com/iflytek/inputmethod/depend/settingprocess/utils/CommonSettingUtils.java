package com.iflytek.inputmethod.depend.settingprocess.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

import java.io.File;

/**
 * Starts the pages settings and keyboard open: web pages in the app's web (MMP) activity, the
 * browser, login, APK installs, system settings.
 */
public final class CommonSettingUtils {
    private static final String TAG = "CommonSettingUtils";

    /**
     * The app's web page activity answers this action; the page comes in the extras below.
     */
    public static final String ACTION_MMP = "com.iflytek.inputmethod.mmp.open";
    public static final String EXTRA_MMP_URL = "extra_mmp_url";
    public static final String EXTRA_MMP_TITLE = "extra_mmp_title";
    public static final String EXTRA_MMP_SHOW_TITLE = "extra_mmp_show_title";
    public static final String EXTRA_MMP_FROM = "extra_mmp_from_type";
    public static final String EXTRA_MMP_CLOSE_BUTTON = "extra_mmp_close_button";
    public static final String EXTRA_MMP_POPUP = "extra_mmp_popup";
    public static final String EXTRA_MMP_AD = "extra_mmp_ad";
    public static final String EXTRA_MMP_LOGIN = "extra_mmp_login";
    public static final String EXTRA_MMP_APP_NAME = "extra_mmp_app_name";
    public static final String EXTRA_MMP_NEW_TASK = "extra_mmp_new_task";
    public static final String EXTRA_MMP_THUMBNAIL = "extra_mmp_thumbnail";
    public static final String EXTRA_MMP_PASSWORD = "extra_mmp_password";
    public static final String EXTRA_MMP_PICTURE = "extra_mmp_picture";

    /**
     * The app-recommend settings page; its tabs follow (tab n = APP_PAGE + n).
     */
    public static final int APP_PAGE = 2304;
    /**
     * The settings page that shows one item of the shop (its type and id in the extras).
     */
    public static final int CLIENT_DETAIL_PAGE = 19456;

    private CommonSettingUtils() {
    }

    /**
     * The operation splash is shown before the settings home when the server turned on all three
     * of its switches and the user did not turn it off.
     */
    public static boolean isShowJumpSplashScreen(AssistProcessService assistService) {
        return BlcConfig.getConfigValue("110137") == 1 && BlcConfig.getConfigValue("110043") == 1
                && BlcConfig.getConfigValue("110089") == 1 && !AssistSettings.isCancelAdJumpSplashScreen();
    }

    public static int getViewTypeAPP(int tab) {
        return APP_PAGE + tab;
    }

    private static boolean start(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "no activity for " + intent, e);
            }
            return false;
        }
    }

    /**
     * Opens the url in a browser; false when there is none.
     */
    public static boolean launchBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return start(context, intent);
    }

    private static Intent mmpIntent(Context context, String url, String title, boolean showTitle, int fromType) {
        Intent intent = new Intent(ACTION_MMP);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MMP_URL, url);
        intent.putExtra(EXTRA_MMP_TITLE, title);
        intent.putExtra(EXTRA_MMP_SHOW_TITLE, showTitle);
        intent.putExtra(EXTRA_MMP_FROM, fromType);
        return intent;
    }

    /**
     * Shows the page in the app's web activity, or in the browser when the app has none.
     */
    private static void startMmp(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null || !start(context, intent)) {
            launchBrowser(context, intent.getStringExtra(EXTRA_MMP_URL));
        }
    }

    public static void launchMmpActivity(Context context, String url, boolean showTitle, int fromType) {
        if (context != null) {
            startMmp(context, mmpIntent(context, url, null, showTitle, fromType));
        }
    }

    public static void launchMmpActivity(Context context, String url, String title, boolean showTitle, int fromType) {
        if (context != null) {
            startMmp(context, mmpIntent(context, url, title, showTitle, fromType));
        }
    }

    /**
     * Shows the page with a picture the user picked for it: its Base64 thumbnail, the picture
     * bytes and the key the page checks them with.
     */
    public static void launchMmpActivity(Context context, String url, String title, boolean showTitle,
                                         String thumbnail, String password, byte[] picture, int fromType) {
        if (context != null) {
            Intent intent = mmpIntent(context, url, title, showTitle, fromType);
            intent.putExtra(EXTRA_MMP_THUMBNAIL, thumbnail);
            intent.putExtra(EXTRA_MMP_PASSWORD, password);
            intent.putExtra(EXTRA_MMP_PICTURE, picture);
            startMmp(context, intent);
        }
    }

    /**
     * newTask: the page opens in a task of its own.
     */
    public static void launchMmpActivity(Context context, String url, boolean showTitle, int fromType, boolean newTask) {
        if (context != null) {
            Intent intent = mmpIntent(context, url, null, showTitle, fromType);
            intent.putExtra(EXTRA_MMP_NEW_TASK, newTask);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startMmp(context, intent);
        }
    }

    public static void launchMmpActivityWithCloseButton(Context context, String url, String title, boolean showTitle, int fromType) {
        if (context != null) {
            Intent intent = mmpIntent(context, url, title, showTitle, fromType);
            intent.putExtra(EXTRA_MMP_CLOSE_BUTTON, true);
            startMmp(context, intent);
        }
    }

    public static void launchMmpActivityWithoutTitleBar(Context context, String url, boolean unused, int fromType) {
        if (context != null) {
            startMmp(context, mmpIntent(context, url, null, false, fromType));
        }
    }

    public static void launchMmpPopupActivity(Context context, String url, boolean showTitle, int fromType) {
        if (context != null) {
            Intent intent = mmpIntent(context, url, null, showTitle, fromType);
            intent.putExtra(EXTRA_MMP_POPUP, true);
            startMmp(context, intent);
        }
    }

    /**
     * An ad page: the ad slot's page in the web activity.
     */
    public static void launchAdMmpActivity(Context context, String url, boolean showTitle, int fromType) {
        if (context != null) {
            Intent intent = mmpIntent(context, url, null, showTitle, fromType);
            intent.putExtra(EXTRA_MMP_AD, true);
            startMmp(context, intent);
        }
    }

    public static void launchLoginActivity(Context context, String url, String title, boolean showTitle) {
        if (context != null) {
            Intent intent = mmpIntent(context, url, title, showTitle, -1);
            intent.putExtra(EXTRA_MMP_LOGIN, true);
            startMmp(context, intent);
        }
    }

    /**
     * Login asked for by a speech command of another app (appName).
     */
    public static void launchLoginActivityFromSpeechCommand(Context context, String url, String appName) {
        if (context != null) {
            Intent intent = mmpIntent(context, url, null, true, -1);
            intent.putExtra(EXTRA_MMP_LOGIN, true);
            intent.putExtra(EXTRA_MMP_APP_NAME, appName);
            startMmp(context, intent);
        }
    }

    /**
     * Opens the settings page of one shop item (e.g. type "client_page_type_exp_detail" and the
     * item's id).
     */
    public static void openClientDetailPage(Context context, String pageType, Bundle extras, String id) {
        Bundle bundle = extras != null ? new Bundle(extras) : new Bundle();
        bundle.putString("client_page_type", pageType);
        bundle.putString("client_page_id", id);
        SettingLauncher.launch(context, bundle, CLIENT_DETAIL_PAGE);
    }

    public static void openAccessibilitySettingActivity(Context context) {
        start(context, new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /**
     * The system installer's intent for the APK file.
     */
    public static Intent getInstallAppIntent(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(PackageUtils.getFileUri(context, new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void installApplication(Context context, String path) {
        if (context != null && !TextUtils.isEmpty(path) && new File(path).isFile()) {
            start(context, getInstallAppIntent(context, path));
        }
    }

    public static void startInstallApp(Context context, String path) {
        installApplication(context, path);
    }
}
