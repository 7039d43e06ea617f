package com.iflytek.inputmethod.common.tencent.connect;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.foy;
import app.foz;

import com.iflytek.inputmethod.share.AppInfo;

/**
 * Sharing into QQ through its SDK, when this app has a QQ app id (meta-data "qq_app_id").
 */
public class QQShareUtils {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String META_APP_ID = "qq_app_id";

    public static boolean isShareToQQ(Context context, AppInfo appInfo) {
        return appInfo != null && QQ_PACKAGE.equals(appInfo.getPackageName());
    }

    static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object id = meta == null ? null : meta.get(META_APP_ID);
            return id == null ? null : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isOurPackageHasAppid(Context context) {
        return !TextUtils.isEmpty(getAppId(context));
    }

    /**
     * The share of a link (title, summary, address) and/or a picture; null when there is nothing to
     * share.
     */
    public static QQShareItem obtainQQShareItem(Context context, String title, String summary, String url, String imagePath) {
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(imagePath)) {
            return null;
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        String shareTitle = TextUtils.isEmpty(title) ? (label == null ? null : label.toString()) : title;
        return new QQShareItem(shareTitle, summary, url, imagePath, label == null ? null : label.toString());
    }

    /**
     * False when there is no app id or the item has nothing to share.
     */
    public static boolean shareToQQ(Activity activity, QQShareItem item, foy listener) {
        String appId = getAppId(activity);
        Bundle params = item == null ? null : item.toBundle();
        if (appId == null || params == null) {
            return false;
        }
        foz sdk = foz.a(appId, activity.getApplicationContext());
        return sdk != null && sdk.shareToQQ(activity, params, listener) == 0;
    }
}
