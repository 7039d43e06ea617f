/*
 * Groups the apps of one update category with the texts shown for it (name, title, description,
 * button text) and a logo link. writeToParcel writes the scalar fields first and the app list
 * last, and the Parcel constructor reads them back in that order, rebuilding each app through
 * AppUpAppInfo.CREATOR. The copy constructor gives a new list that holds the same app objects.
 */
package com.iflytek.inputmethod.blc.entity.appupd;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of app updates with its texts, logo and apps.
 */
public class AppUpCtgInfo implements Parcelable {

    private int mCtgId;
    private String mCtgName;
    private String mLogoUrl;
    private String mTitle;
    private String mDesc;
    private String mBtnText;
    /**
     * May be null. getAppInfos returns this list itself, not a copy.
     */
    private List<AppUpAppInfo> mAppInfos;

    public AppUpCtgInfo() {
    }

    /**
     * A copy of another AppUpCtgInfo.
     */
    public AppUpCtgInfo(AppUpCtgInfo other) {
        mCtgId = other.mCtgId;
        mCtgName = other.mCtgName;
        mLogoUrl = other.mLogoUrl;
        mTitle = other.mTitle;
        mDesc = other.mDesc;
        mBtnText = other.mBtnText;
        // The new list holds the same AppUpAppInfo objects. Adding to or removing from the copy's
        // list leaves the original list alone, but a setter called on an app is seen through both.
        mAppInfos = other.mAppInfos == null ? null : new ArrayList<AppUpAppInfo>(other.mAppInfos);
    }

    protected AppUpCtgInfo(Parcel in) {
        mCtgId = in.readInt();
        mCtgName = in.readString();
        mLogoUrl = in.readString();
        mTitle = in.readString();
        mDesc = in.readString();
        mBtnText = in.readString();
        // Returns null when a null list was written, so a list that was never set stays null after
        // the parcel round trip rather than turning empty.
        mAppInfos = in.createTypedArrayList(AppUpAppInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCtgId);
        dest.writeString(mCtgName);
        dest.writeString(mLogoUrl);
        dest.writeString(mTitle);
        dest.writeString(mDesc);
        dest.writeString(mBtnText);
        // Writes a length first, -1 for a null list, then each app through its own writeToParcel.
        dest.writeTypedList(mAppInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppUpCtgInfo> CREATOR = new Creator<AppUpCtgInfo>() {
        @Override
        public AppUpCtgInfo createFromParcel(Parcel in) {
            return new AppUpCtgInfo(in);
        }

        @Override
        public AppUpCtgInfo[] newArray(int size) {
            return new AppUpCtgInfo[size];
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

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getBtnText() {
        return mBtnText;
    }

    public void setBtnText(String btnText) {
        mBtnText = btnText;
    }

    public List<AppUpAppInfo> getAppInfos() {
        return mAppInfos;
    }

    public void setAppInfos(List<AppUpAppInfo> appInfos) {
        mAppInfos = appInfos;
    }
}
