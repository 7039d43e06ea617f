/*
 * Server-listed app record that Android can pass between components as a Parcel. writeToParcel
 * writes four Strings and then one int, and the Parcel constructor, called through CREATOR, reads
 * them back in exactly that order.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app the server lists for permission control: its id, name, package, version and its
 * place in the server's list.
 */
public class PermissionApp implements Parcelable {

    private String mAppId;
    private String mAppName;
    private String mPackageName;
    private String mPackageVersion;
    /**
     * Stays 0 until set; only the server's value gives it meaning.
     */
    private int mAppPriority;

    public PermissionApp() {
    }

    /**
     * The reads must match writeToParcel field for field; a reorder or a new field on only one
     * side shifts every later value.
     */
    protected PermissionApp(Parcel in) {
        mAppId = in.readString();
        mAppName = in.readString();
        mPackageName = in.readString();
        mPackageVersion = in.readString();
        mAppPriority = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppId);
        dest.writeString(mAppName);
        dest.writeString(mPackageName);
        dest.writeString(mPackageVersion);
        dest.writeInt(mAppPriority);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android uses this field to recreate instances and arrays from a Parcel; it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PermissionApp> CREATOR = new Creator<PermissionApp>() {
        @Override
        public PermissionApp createFromParcel(Parcel in) {
            return new PermissionApp(in);
        }

        @Override
        public PermissionApp[] newArray(int size) {
            // Returns an array whose slots are all null, for the framework to fill.
            return new PermissionApp[size];
        }
    };

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageVersion() {
        return mPackageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        mPackageVersion = packageVersion;
    }

    public int getAppPriority() {
        return mAppPriority;
    }

    public void setAppPriority(int appPriority) {
        mAppPriority = appPriority;
    }
}
