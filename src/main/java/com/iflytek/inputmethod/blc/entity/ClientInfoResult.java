package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;

/**
 * The server's answer listing apps for the client, each as an {@link AppInfo}.
 */
public class ClientInfoResult extends BasicInfo {

    private ArrayList<AppInfo> mAppInfos;

    public ClientInfoResult() {
    }

    public ArrayList<AppInfo> getAppInfos() {
        return mAppInfos;
    }

    public void setAppInfos(ArrayList<AppInfo> appInfos) {
        mAppInfos = appInfos;
    }

    /**
     * One app: its package name and version code.
     */
    public static class AppInfo {

        private String mPackageName;
        private int mVersionCode;

        public AppInfo() {
        }

        public String getPackageName() {
            return mPackageName;
        }

        public void setPackageName(String packageName) {
            mPackageName = packageName;
        }

        public int getVersionCode() {
            return mVersionCode;
        }

        public void setVersionCode(int versionCode) {
            mVersionCode = versionCode;
        }
    }
}
