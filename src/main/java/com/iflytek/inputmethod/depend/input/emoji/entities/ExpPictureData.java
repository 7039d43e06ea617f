/*
 * Carries one collected expression picture between processes and exposes it to picture-showing
 * code through the DoutuItem methods. Six strings cross a parcel, read in the same order they are
 * written. mOriginItem is transient and never parcelled, so a copy rebuilt from a parcel has it
 * null. The address getters choose between the preview and link fields, and getPictureType judges
 * the picture kind from the chosen address. Identity rests on the client id and resource id alone.
 */
package com.iflytek.inputmethod.depend.input.emoji.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.DoutuItem;
import app.ExpPictureDataCreator;

import com.iflytek.common.util.data.BitmapUtils;

/**
 * One expression picture (doutu): its client id, resource id and name, the preview and full
 * picture addresses, where it comes from, and the object it was made from (not parcelled).
 */
public class ExpPictureData implements Parcelable, DoutuItem {

    public static final Creator CREATOR = new ExpPictureDataCreator();

    private String mId;
    private String mResId;
    private String mName;
    private String mPreUrl;
    private String mLinkUrl;
    private String mSource;
    private transient Object mOriginItem;

    public ExpPictureData() {
    }

    /**
     * Leaves mName null; only setName or a parcel fills it.
     */
    public ExpPictureData(String id, String resId, String preUrl, String linkUrl, String source,
            Object originItem) {
        mId = id;
        mResId = resId;
        mPreUrl = preUrl;
        mLinkUrl = linkUrl;
        mSource = source;
        mOriginItem = originItem;
    }

    /**
     * Reads in writeToParcel's order: id, resource id, name, preview address, link address,
     * source.
     */
    public ExpPictureData(Parcel parcel) {
        mId = parcel.readString();
        mResId = parcel.readString();
        mName = parcel.readString();
        mPreUrl = parcel.readString();
        mLinkUrl = parcel.readString();
        mSource = parcel.readString();
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getResId() {
        return mResId;
    }

    public void setResId(String resId) {
        mResId = resId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPreUrl() {
        return mPreUrl;
    }

    public void setPreUrl(String preUrl) {
        mPreUrl = preUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public Object getOriginItem() {
        return mOriginItem;
    }

    public void setOriginItem(Object originItem) {
        mOriginItem = originItem;
    }

    @Override
    public String getUrl() {
        return mPreUrl;
    }

    @Override
    public String getPreviewUrl() {
        return mLinkUrl != null ? mLinkUrl : mPreUrl;
    }

    @Override
    public String getPictureUrl() {
        // Falls back to the preview address when there is no link address.
        return mLinkUrl != null ? mLinkUrl : mPreUrl;
    }

    /**
     * The kind of picture (BitmapUtils.TYPE_*) its address names by its ending.
     */
    @Override
    public int getPictureType() {
        String url = getPictureUrl();
        // With no address at all, the kind is unknown.
        if (url == null) {
            return BitmapUtils.TYPE_UNKNOWN;
        }
        // Matching is done on a lowercased copy with any query part cut off, so an address ending
        // in a.GIF?w=120 becomes one ending in a.gif and gives TYPE_GIF; .jpeg and .jpg both give
        // TYPE_JPG, and any other ending gives TYPE_UNKNOWN.
        String lower = url.toLowerCase();
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        if (lower.endsWith(".gif")) {
            return BitmapUtils.TYPE_GIF;
        }
        if (lower.endsWith(".png")) {
            return BitmapUtils.TYPE_PNG;
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return BitmapUtils.TYPE_JPG;
        }
        return BitmapUtils.TYPE_UNKNOWN;
    }

    /**
     * The same picture: same client id and same resource id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExpPictureData)) {
            return false;
        }
        ExpPictureData other = (ExpPictureData) o;
        // Name, addresses and source are not compared, so two records of one picture with
        // different addresses are equal.
        return (mId == null ? other.mId == null : mId.equals(other.mId))
                && (mResId == null ? other.mResId == null : mResId.equals(other.mResId));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal pictures always share a
        // hash.
        return (mId == null ? 0 : mId.hashCode()) * 31 + (mResId == null ? 0 : mResId.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; the origin object is left out.
        dest.writeString(mId);
        dest.writeString(mResId);
        dest.writeString(mName);
        dest.writeString(mPreUrl);
        dest.writeString(mLinkUrl);
        dest.writeString(mSource);
    }

    @Override
    public String toString() {
        return "ExpPictureData{id=" + mId + ", resId=" + mResId + ", preUrl=" + mPreUrl + "}";
    }
}
