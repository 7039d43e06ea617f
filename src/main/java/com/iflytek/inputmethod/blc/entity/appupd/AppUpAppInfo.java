/*
 * Holds one app's package name, version code, name and download link, all as strings, and moves it
 * through a Parcel. AppUpCtgInfo and AppUpRcmdCtgInfo keep lists of it and rebuild their entries
 * through its CREATOR.
 */
package com.iflytek.inputmethod.blc.entity.appupd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app the server recommends or offers an update of: its package and version code.
 */
public class AppUpAppInfo implements Parcelable {

    private String mPkgName;
    /**
     * Kept as a String, as the server sends it; nothing here parses or checks it.
     */
    private String mVersionCode;
    private String mAppName;
    private String mDownloadUrl;

    public AppUpAppInfo() {
    }

    /**
     * A copy of another AppUpAppInfo.
     */
    public AppUpAppInfo(AppUpAppInfo other) {
        // Copies the four references. Strings are immutable, so the copy and the original share
        // nothing that can change.
        mPkgName = other.mPkgName;
        mVersionCode = other.mVersionCode;
        mAppName = other.mAppName;
        mDownloadUrl = other.mDownloadUrl;
    }

    /**
     * Order must match writeToParcel: package, version code, name, download link.
     */
    protected AppUpAppInfo(Parcel in) {
        mPkgName = in.readString();
        mVersionCode = in.readString();
        mAppName = in.readString();
        mDownloadUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPkgName);
        dest.writeString(mVersionCode);
        dest.writeString(mAppName);
        dest.writeString(mDownloadUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppUpAppInfo> CREATOR = new Creator<AppUpAppInfo>() {
        @Override
        public AppUpAppInfo createFromParcel(Parcel in) {
            return new AppUpAppInfo(in);
        }

        @Override
        public AppUpAppInfo[] newArray(int size) {
            return new AppUpAppInfo[size];
        }
    };

    public String getPkgName() {
        return mPkgName;
    }

    public void setPkgName(String pkgName) {
        mPkgName = pkgName;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }
}
