/*
 * Holds one theme manifest entry (id, float version, path and default flag) and makes it
 * Parcelable so it can be passed between Android components; the Parcel constructor reads fields
 * back in the same order writeToParcel writes them.
 */
package com.iflytek.inputmethod.depend.input.skin.manifest;

import android.os.Parcel;
import android.os.Parcelable;

import app.ThemeManifestItemCreator;

public class ThemeManifestItem implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel.
     */
    public static final Creator<ThemeManifestItem> CREATOR = new ThemeManifestItemCreator();

    public String mId;
    public float mVersion;
    public String mPath;
    public boolean mDefault;

    public ThemeManifestItem() {
    }

    /**
     * Reads must mirror writeToParcel exactly (string, float, string, int); reordering either side
     * shifts every later field.
     */
    public ThemeManifestItem(Parcel in) {
        mId = in.readString();
        mVersion = in.readFloat();
        mPath = in.readString();
        // The flag travels as an int, where 1 means true and any other value means false.
        mDefault = (in.readInt() == 1);
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public float getVersion() {
        return mVersion;
    }

    public void setVersion(float version) {
        mVersion = version;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public boolean isDefault() {
        return mDefault;
    }

    public void setDefault(boolean isDefault) {
        mDefault = isDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeFloat(mVersion);
        dest.writeString(mPath);
        dest.writeInt(mDefault ? 1 : 0);
    }
}
