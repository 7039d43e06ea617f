/*
 * Reads the app's package name and version name once, when built, from the given Context and its
 * package manager, and keeps them unchanged for the getters.
 */
package com.iflytek.business.operation.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own identity (package, version) as the offline speech engine reads it.
 */
public class AppConfig {

    private final String packageName;
    private final String version;

    public AppConfig(Context context) {
        this.packageName = context != null ? context.getPackageName() : null;
        String v = null;
        if (context != null) {
            try {
                // Flags 0 asks for no extra package data; a NameNotFoundException leaves the
                // version null, as a null context leaves both values null.
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                v = info.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        this.version = v;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }
}
