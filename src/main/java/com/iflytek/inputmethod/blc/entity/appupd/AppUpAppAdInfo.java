/*
 * Holds one app offered by the ad server (package name, app name, download link, icon link) as a
 * Parcelable. It is filled either from a GetAppAdProtos.AppAdObject answer or field by field
 * through the setters, and AppUpRcmdCtgInfo keeps lists of it.
 */
package com.iflytek.inputmethod.blc.entity.appupd;

import android.os.Parcel;
import com.iflytek.inputmethod.blc.pb.app.nano.GetAppAdProtos;
import android.os.Parcelable;

/**
 * A recommended app from the ad server.
 */
public class AppUpAppAdInfo implements Parcelable {

    private String mPkgName;
    private String mAppName;
    private String mDownloadUrl;
    private String mIconUrl;

    public AppUpAppAdInfo() {
    }

    /**
     * The app of an ad-server answer.
     */
    public AppUpAppAdInfo(GetAppAdProtos.AppAdObject appAd) {
        // Copies the four proto fields as they are, with no checks; a null appAd throws
        // NullPointerException.
        mPkgName = appAd.pkgName;
        mAppName = appAd.appName;
        mDownloadUrl = appAd.downloadUrl;
        mIconUrl = appAd.iconUrl;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them. A null string is written
     * and read back as null, so unset fields survive the round trip.
     */
    protected AppUpAppAdInfo(Parcel in) {
        mPkgName = in.readString();
        mAppName = in.readString();
        mDownloadUrl = in.readString();
        mIconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPkgName);
        dest.writeString(mAppName);
        dest.writeString(mDownloadUrl);
        dest.writeString(mIconUrl);
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so no content flags are reported.
        return 0;
    }

    public static final Creator<AppUpAppAdInfo> CREATOR = new Creator<AppUpAppAdInfo>() {
        @Override
        public AppUpAppAdInfo createFromParcel(Parcel in) {
            return new AppUpAppAdInfo(in);
        }

        @Override
        public AppUpAppAdInfo[] newArray(int size) {
            return new AppUpAppAdInfo[size];
        }
    };

    public String getPkgName() {
        return mPkgName;
    }

    public void setPkgName(String pkgName) {
        mPkgName = pkgName;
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

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }
}
