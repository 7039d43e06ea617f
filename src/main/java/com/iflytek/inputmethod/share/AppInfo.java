package com.iflytek.inputmethod.share;

import android.graphics.drawable.Drawable;

/**
 * An app the content can be shared to: its label, icon, package, the activity that takes the
 * content and the content type it was found for.
 */
public class AppInfo {

    private String mAppName;
    private Drawable mAppIcon;
    private String mAppPkgName;
    private String mAppLauncherClassName;
    private String mIntentType;

    public String getName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public Drawable getAppIcon() {
        return mAppIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        mAppIcon = appIcon;
    }

    public String getPackageName() {
        return mAppPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        mAppPkgName = appPkgName;
    }

    public String getClassName() {
        return mAppLauncherClassName;
    }

    public void setAppLauncherClassName(String className) {
        mAppLauncherClassName = className;
    }

    public String getIntentType() {
        return mIntentType;
    }

    public void setIntentType(String intentType) {
        mIntentType = intentType;
    }

    @Override
    public String toString() {
        return "AppInfo{" + mAppPkgName + "/" + mAppLauncherClassName + ", " + mIntentType + "}";
    }
}
