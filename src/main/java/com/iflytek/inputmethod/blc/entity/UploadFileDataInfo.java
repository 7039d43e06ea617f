/*
 * Carries one upload file's kind id, item type, path and word count between components as a
 * Parcelable. All four values are set in the constructor and have no setters, so an instance does
 * not change after it is built.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local file to upload with a user-dictionary backup: its kind id, the item type the server
 * files it under, its path and how many words it holds.
 */
public class UploadFileDataInfo implements Parcelable {

    private int mId;
    private int mType;
    private String mPath;
    private int mCount;

    public UploadFileDataInfo(int id, int type, String path, int count) {
        mId = id;
        mType = type;
        mPath = path;
        mCount = count;
    }

    /**
     * Reads in the exact order writeToParcel writes: id, type, path, count. Changing one side
     * without the other shifts every later value; for example, the path would be read where an int
     * was written.
     */
    protected UploadFileDataInfo(Parcel in) {
        mId = in.readInt();
        mType = in.readInt();
        mPath = in.readString();
        mCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mType);
        dest.writeString(mPath);
        dest.writeInt(mCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadFileDataInfo> CREATOR = new Creator<UploadFileDataInfo>() {
        @Override
        public UploadFileDataInfo createFromParcel(Parcel in) {
            return new UploadFileDataInfo(in);
        }

        @Override
        public UploadFileDataInfo[] newArray(int size) {
            return new UploadFileDataInfo[size];
        }
    };

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public String getPath() {
        return mPath;
    }

    public int getCount() {
        return mCount;
    }
}
