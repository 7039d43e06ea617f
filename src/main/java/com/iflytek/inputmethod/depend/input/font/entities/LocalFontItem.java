/*
 * Holds one installed font's fields in a mutable bean that can travel in a Parcel, for example in
 * the list an IFontLoadCallback receives. writeToParcel and the Parcel constructor must handle the
 * four strings and then the enabled flag in the same order, because the reader has no field names
 * to go by.
 */
package com.iflytek.inputmethod.depend.input.font.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed font: its id (the name of its folder), the name shown, the ttf file in that
 * folder, where it comes from, and whether it is the one in use.
 */
public class LocalFontItem implements Parcelable {

    private String mId;
    private String mName;
    private String mTtfFileName;
    private String mSource;
    private boolean mEnabled;

    public LocalFontItem() {
    }

    /**
     * Leaves mEnabled false; call setEnabled to mark this font as the one in use.
     */
    public LocalFontItem(String id, String name, String ttfFileName, String source) {
        mId = id;
        mName = name;
        mTtfFileName = ttfFileName;
        mSource = source;
    }

    protected LocalFontItem(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mTtfFileName = in.readString();
        mSource = in.readString();
        // Only 1 reads as true, which matches the 1 or 0 that writeToParcel writes.
        mEnabled = in.readInt() == 1;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTtfFileName() {
        return mTtfFileName;
    }

    public void setTtfFileName(String fileName) {
        mTtfFileName = fileName;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mTtfFileName);
        dest.writeString(mSource);
        dest.writeInt(mEnabled ? 1 : 0);
    }

    /**
     * Lets the framework rebuild items from a Parcel; newArray supplies arrays of the right
     * element type.
     */
    public static final Creator<LocalFontItem> CREATOR = new Creator<LocalFontItem>() {
        @Override
        public LocalFontItem createFromParcel(Parcel in) {
            return new LocalFontItem(in);
        }

        @Override
        public LocalFontItem[] newArray(int size) {
            return new LocalFontItem[size];
        }
    };
}
