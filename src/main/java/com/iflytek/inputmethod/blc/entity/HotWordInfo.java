/*
 * Adds the hot-word fields to the BasicInfo status and makes the whole answer Parcelable. The
 * Parcel constructor first lets BasicInfo read the status code, description and success flag, then
 * reads its own six fields. writeToParcel writes in that same order, so a field added to one must
 * be added to the other at the same position. CREATOR rebuilds instances through that constructor.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;

/**
 * The server's answer about the hot-word dictionary: its time stamp, the link of the new
 * dictionary (and a backup link), its text, the statistics URL and where to show it.
 */
public class HotWordInfo extends BasicInfo {

    private String mTime;
    private String mStatUrl;
    private String mLinkUrl;
    private String mBackupLinkUrl;
    private String mUpgradeInfo;
    /**
     * The only int among the hot-word fields, so it reads as 0 when never set, where the string
     * fields read as null.
     */
    private int mShowId;

    public HotWordInfo() {
    }

    protected HotWordInfo(Parcel in) {
        // The superclass fields come first in the parcel because writeToParcel calls BasicInfo's
        // writer before writing its own fields.
        super(in);
        mTime = in.readString();
        mStatUrl = in.readString();
        mLinkUrl = in.readString();
        mBackupLinkUrl = in.readString();
        mUpgradeInfo = in.readString();
        mShowId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTime);
        dest.writeString(mStatUrl);
        dest.writeString(mLinkUrl);
        dest.writeString(mBackupLinkUrl);
        dest.writeString(mUpgradeInfo);
        dest.writeInt(mShowId);
    }

    /**
     * Hides BasicInfo.CREATOR, so unparceling as HotWordInfo keeps the hot-word fields instead of
     * yielding a plain BasicInfo.
     */
    public static final Creator<HotWordInfo> CREATOR = new Creator<HotWordInfo>() {
        @Override
        public HotWordInfo createFromParcel(Parcel in) {
            return new HotWordInfo(in);
        }

        @Override
        public HotWordInfo[] newArray(int size) {
            return new HotWordInfo[size];
        }
    };

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getStatUrl() {
        return mStatUrl;
    }

    public void setStatUrl(String statUrl) {
        mStatUrl = statUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public String getBackupLinkUrl() {
        return mBackupLinkUrl;
    }

    public void setBackupLinkUrl(String backupLinkUrl) {
        mBackupLinkUrl = backupLinkUrl;
    }

    public String getUpgradeInfo() {
        return mUpgradeInfo;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        mUpgradeInfo = upgradeInfo;
    }

    public int getShowId() {
        return mShowId;
    }

    public void setShowId(int showId) {
        mShowId = showId;
    }
}
