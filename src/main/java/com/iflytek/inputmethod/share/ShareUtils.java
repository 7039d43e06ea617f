/*
 * Finds the apps that can receive an ACTION_SEND share and starts one of them. getShareApps
 * queries the PackageManager once per MIME type and returns one AppInfo per activity.
 * getFilteredShareApps reorders such a list by preferred packages, and shareByNamedApp builds and
 * starts the send intent for a chosen app. The launchFriendShare overloads open an activity of
 * this app instead.
 */
package com.iflytek.inputmethod.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finding the apps that take shared content, and handing the content to one of them.
 */
public class ShareUtils {

    public static final String TYPE_TEXT = "text/plain";
    public static final String TYPE_IMAGE = "image/*";
    /**
     * Passed to startActivityForResult by shareByNamedApp when listenResult is set and the context
     * is an Activity.
     */
    public static final int REQUEST_CODE_SHARE = 0x5348;

    private static final String FRIEND_SHARE_ACTIVITY = "com.iflytek.inputmethod.share.FriendShareActivity";

    /**
     * Opens the share dialog for a text.
     */
    public static void launchFriendShare(Context context, String content) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), FRIEND_SHARE_ACTIVITY);
        intent.putExtra("friend_share_content", content);
        // Needed because any Context, not only an Activity, may start it; both overloads address
        // this app's own package.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the share dialog for an address.
     */
    public static void launchFriendShare(String url, Context context) {
        // The (String, Context) parameter order is all that separates this overload from the text
        // one; the url goes into both extras.
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), FRIEND_SHARE_ACTIVITY);
        intent.putExtra("friend_share_content", url);
        intent.putExtra("friend_share_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The apps that take a send of these types (text, and pictures when hasImage), one entry per
     * activity, without this app; only the given packages when packageNames is set.
     */
    public static List<AppInfo> getShareApps(Context context, String[] intentTypes, String[] packageNames, boolean hasImage) {
        // Removes duplicate and empty types while keeping their order. A null or empty array means
        // text only, and an array of only empty strings queries nothing unless hasImage adds
        // image.
        List<String> types = new ArrayList<String>();
        if (intentTypes != null && intentTypes.length > 0) {
            for (String type : intentTypes) {
                if (!TextUtils.isEmpty(type) && !types.contains(type)) {
                    types.add(type);
                }
            }
        } else {
            types.add(TYPE_TEXT);
        }
        if (hasImage && !types.contains(TYPE_IMAGE)) {
            types.add(TYPE_IMAGE);
        }
        PackageManager pm = context.getPackageManager();
        Map<String, AppInfo> apps = new LinkedHashMap<String, AppInfo>();
        for (String type : types) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(type);
            List<ResolveInfo> infos = pm.queryIntentActivities(send, 0);
            if (infos == null) {
                continue;
            }
            for (ResolveInfo info : infos) {
                String pkg = info.activityInfo.packageName;
                // Skips this app's own activities and, when a filter is given, packages outside
                // it.
                if (pkg.equals(context.getPackageName()) || !isWanted(pkg, packageNames)) {
                    continue;
                }
                String key = pkg + "/" + info.activityInfo.name;
                if (apps.containsKey(key)) {
                    continue;
                }
                AppInfo app = new AppInfo();
                CharSequence label = info.loadLabel(pm);
                app.setAppName(label != null ? label.toString() : pkg);
                app.setAppIcon(info.loadIcon(pm));
                app.setAppPkgName(pkg);
                app.setAppLauncherClassName(info.activityInfo.name);
                app.setIntentType(type);
                apps.put(key, app);
            }
        }
        return new ArrayList<AppInfo>(apps.values());
    }

    private static boolean isWanted(String pkg, String[] packageNames) {
        if (packageNames == null || packageNames.length == 0) {
            return true;
        }
        for (String name : packageNames) {
            if (pkg.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The apps of the preferred packages, in the order of the preferences.
     */
    public static List<AppInfo> getFilteredShareApps(Context context, List<AppInfo> apps, String[] preferential) {
        // The preference order drives the outer loop, so the result follows it and drops packages
        // that are not listed: apps [A(x), B(y), C(x)] with preferential [y, x] give [B, A, C].
        // The contains check stops a repeated preference from adding apps twice.
        List<AppInfo> result = new ArrayList<AppInfo>();
        if (apps == null || preferential == null) {
            return result;
        }
        for (String pkg : preferential) {
            for (AppInfo app : apps) {
                if (pkg.equals(app.getPackageName()) && !result.contains(app)) {
                    result.add(app);
                }
            }
        }
        return result;
    }

    public static boolean shareByNamedApp(Context context, String packageName, String className, String intentType,
            String title, String text, String url, String imagePath) {
        return shareByNamedApp(context, packageName, className, intentType, title, text, url, imagePath, false);
    }

    /**
     * Sends the content to one app (its activity when className is set). listenResult: started
     * for a result when the context is an activity. False when no app takes it.
     */
    public static boolean shareByNamedApp(Context context, String packageName, String className, String intentType,
            String title, String text, String url, String imagePath, boolean listenResult) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File image = TextUtils.isEmpty(imagePath) ? null : new File(imagePath);
        // An image is attached only when a non-empty path names an existing file; otherwise only
        // text is sent.
        boolean withImage = image != null && image.exists();
        String type = intentType;
        // A given intentType wins even with an image; only an empty one is derived.
        if (TextUtils.isEmpty(type)) {
            type = withImage ? TYPE_IMAGE : TYPE_TEXT;
        }
        intent.setType(type);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        String body = text;
        // Appends the url after a space unless the text already contains it: text "hi" and url "u"
        // give "hi u", and empty text gives "u".
        if (!TextUtils.isEmpty(url) && (body == null || !body.contains(url))) {
            body = TextUtils.isEmpty(body) ? url : body + " " + url;
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (withImage) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        }
        // A class name pins one activity, and a package alone lets the system choose within that
        // package. With neither, any app that takes the type can be resolved.
        if (!TextUtils.isEmpty(packageName)) {
            if (!TextUtils.isEmpty(className)) {
                intent.setClassName(packageName, className);
            } else {
                intent.setPackage(packageName);
            }
        }
        try {
            // The result path needs an Activity context and adds no NEW_TASK flag; true means only
            // that starting did not throw.
            if (listenResult && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SHARE);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        }
    }
}
