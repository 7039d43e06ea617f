package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How one security app treats one permission of this app (e.g. "record"), and where in that
 * app the user changes it: the activity to open and the tip shown over it.
 */
public class PermissionConfig implements Parcelable {

    /** What the security app does when the permission is used. */
    public enum PermissionType {
        PERMIT, ASK, DENY
    }

    private String mAppId;
    private String mPermissionName;
    private PermissionType mType;
    private String mGuideComponent;
    private String mGuideTip;

    public PermissionConfig() {
    }

    protected PermissionConfig(Parcel in) {
        mAppId = in.readString();
        mPermissionName = in.readString();
        String type = in.readString();
        mType = type == null ? null : PermissionType.valueOf(type);
        mGuideComponent = in.readString();
        mGuideTip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppId);
        dest.writeString(mPermissionName);
        dest.writeString(mType == null ? null : mType.name());
        dest.writeString(mGuideComponent);
        dest.writeString(mGuideTip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionConfig> CREATOR = new Creator<PermissionConfig>() {
        @Override
        public PermissionConfig createFromParcel(Parcel in) {
            return new PermissionConfig(in);
        }

        @Override
        public PermissionConfig[] newArray(int size) {
            return new PermissionConfig[size];
        }
    };

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getPermissionName() {
        return mPermissionName;
    }

    public void setPermissionName(String name) {
        mPermissionName = name;
    }

    public PermissionType getType() {
        return mType;
    }

    public void setType(PermissionType type) {
        mType = type;
    }

    /** "package/class" of the security app's screen for this permission, or null. */
    public String getGuideComponent() {
        return mGuideComponent;
    }

    public void setGuideComponent(String component) {
        mGuideComponent = component;
    }

    public String getGuideTip() {
        return mGuideTip;
    }

    public void setGuideTip(String tip) {
        mGuideTip = tip;
    }
}
