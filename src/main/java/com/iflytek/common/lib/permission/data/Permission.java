package com.iflytek.common.lib.permission.data;

import com.iflytek.inputmethod.blc.entity.PermissionApp;

/** A security app on the phone and how it treats this app's permissions. */
public class Permission {

    private PermissionApp mPermissionApp;
    private PermissionInfo mPermissionInfo;

    public Permission(PermissionApp app, PermissionInfo info) {
        mPermissionApp = app;
        mPermissionInfo = info;
    }

    public PermissionApp getPermissionApp() {
        return mPermissionApp;
    }

    public PermissionInfo getPermissionInfo() {
        return mPermissionInfo;
    }

    /** The key of the entry: the security app's id. */
    public String getPermissionKey() {
        return mPermissionApp == null ? null : mPermissionApp.getAppId();
    }

    @Override
    public String toString() {
        return "Permission{" + (mPermissionApp == null ? null : mPermissionApp.getAppName() + "/"
                + mPermissionApp.getPackageName()) + ", " + (mPermissionInfo == null ? null : mPermissionInfo.toJson())
                + "}";
    }
}
