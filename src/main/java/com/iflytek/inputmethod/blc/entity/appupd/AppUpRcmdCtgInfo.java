/*
 * Holds one recommended category: its id and name, an ad slot id, the apps the server listed, and
 * the apps from the ad server. needRreqAppAd decides from the slot id whether the ad server is to
 * be asked, and mAppAdInfos holds what comes back. Both lists travel through the Parcel after the
 * three scalar fields, in the same order on both sides.
 */
package com.iflytek.inputmethod.blc.entity.appupd;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of recommended apps; with an ad slot its apps come from the ad server.
 */
public class AppUpRcmdCtgInfo implements Parcelable {

    private int mCtgId;
    private String mCtgName;
    private String mSlotId;
    private List<AppUpAppInfo> mAppInfos;
    /**
     * Separate from mAppInfos; ad results are set here through setAppAdInfos and never merged into
     * the server's list.
     */
    private List<AppUpAppAdInfo> mAppAdInfos;

    public AppUpRcmdCtgInfo() {
    }

    /**
     * A copy of another AppUpRcmdCtgInfo.
     */
    public AppUpRcmdCtgInfo(AppUpRcmdCtgInfo other) {
        mCtgId = other.mCtgId;
        mCtgName = other.mCtgName;
        mSlotId = other.mSlotId;
        // New lists over the same app objects. A change to an app in the copy shows in the
        // original, but adding or removing entries does not.
        mAppInfos = other.mAppInfos == null ? null : new ArrayList<AppUpAppInfo>(other.mAppInfos);
        mAppAdInfos = other.mAppAdInfos == null ? null : new ArrayList<AppUpAppAdInfo>(other.mAppAdInfos);
    }

    protected AppUpRcmdCtgInfo(Parcel in) {
        mCtgId = in.readInt();
        mCtgName = in.readString();
        mSlotId = in.readString();
        // Read in write order, app list before ad list; each list written as null comes back null.
        mAppInfos = in.createTypedArrayList(AppUpAppInfo.CREATOR);
        mAppAdInfos = in.createTypedArrayList(AppUpAppAdInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCtgId);
        dest.writeString(mCtgName);
        dest.writeString(mSlotId);
        dest.writeTypedList(mAppInfos);
        dest.writeTypedList(mAppAdInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppUpRcmdCtgInfo> CREATOR = new Creator<AppUpRcmdCtgInfo>() {
        @Override
        public AppUpRcmdCtgInfo createFromParcel(Parcel in) {
            return new AppUpRcmdCtgInfo(in);
        }

        @Override
        public AppUpRcmdCtgInfo[] newArray(int size) {
            return new AppUpRcmdCtgInfo[size];
        }
    };

    public int getCtgId() {
        return mCtgId;
    }

    public void setCtgId(int ctgId) {
        mCtgId = ctgId;
    }

    public String getCtgName() {
        return mCtgName;
    }

    public void setCtgName(String ctgName) {
        mCtgName = ctgName;
    }

    public String getSlotId() {
        return mSlotId;
    }

    public void setSlotId(String slotId) {
        mSlotId = slotId;
    }

    public List<AppUpAppInfo> getAppInfos() {
        return mAppInfos;
    }

    public void setAppInfos(List<AppUpAppInfo> appInfos) {
        mAppInfos = appInfos;
    }

    public List<AppUpAppAdInfo> getAppAdInfos() {
        return mAppAdInfos;
    }

    public void setAppAdInfos(List<AppUpAppAdInfo> appAdInfos) {
        mAppAdInfos = appAdInfos;
    }

    /**
     * True when the apps of this category are to be fetched from the ad server (it has a slot).
     */
    public boolean needRreqAppAd() {
        // Null and "" both give false. Any other text, even a single space, gives true.
        return mSlotId != null && mSlotId.length() > 0;
    }
}
