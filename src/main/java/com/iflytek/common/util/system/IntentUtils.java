/*
 * Builds intents for deep links, browser views and uninstalls, and starts them from any context.
 * Each method here that calls startActivity sets FLAG_ACTIVITY_NEW_TASK and logs a
 * RuntimeException from that call instead of throwing it. installPackage hands its work to
 * PackageUtils.installApplication.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import java.net.URISyntaxException;

/** Building and starting intents. */
public final class IntentUtils {

    private static final String TAG = "IntentUtils";

    private IntentUtils() {
    }

    /** Some activity answers the intent. */
    public static boolean isExistIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Flags 0 means no MATCH_DEFAULT_ONLY, so activities that lack the DEFAULT category also
        // count as an answer.
        return !pm.queryIntentActivities(intent, 0).isEmpty();
    }

    /** An intent from a deep link ("intent:" or other URI), limited to the package when given. */
    public static Intent getUriIntent(String uri, String packageName) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        Intent intent;
        try {
            // With URI_INTENT_SCHEME an "intent:" string is rebuilt into its action, extras and
            // component, and a plain URI becomes a VIEW intent carrying that URI as data.
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return null;
        }
        // An explicit component of another package is dropped so the intent can only resolve
        // inside packageName. For example, "component=com.a/.X" with packageName "com.b" loses the
        // component and is then bound to com.b. With a null packageName, any component is dropped.
        if (intent.getComponent() != null && !intent.getComponent().getPackageName().equals(packageName)) {
            intent.setComponent(null);
        }
        // A selector would be resolved in place of the intent itself, which would get round the
        // package limit set below.
        intent.setSelector(null);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // Needed because the caller may pass a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the url in a browser as it is. */
    public static void launchBrowserWitchOriUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Uri.parse keeps the url text as given, and CATEGORY_BROWSABLE limits the match to
        // activities that accept links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logging.w(TAG, "launchBrowserWitchOriUrl error", e);
        }
    }

    /** Opens the system installer for the APK file. */
    public static void installPackage(Context context, String apkPath) {
        PackageUtils.installApplication(context, apkPath);
    }

    /** Asks the system to uninstall the package. */
    public static void uninstallAPK(Context context, String packageName) {
        // The "package:" scheme names the package to remove.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logging.w(TAG, "uninstallAPK error", e);
        }
    }
}
