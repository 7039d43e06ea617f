/*
 * Carries one backup entry of the account between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same three fields in the same order: type, then time,
 * then the resource id list. Both must change together. The CREATOR field is what Android looks up
 * to rebuild an item from a parcel.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.BackupItemCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * One backup of the account on the server: its type, time and the resources it holds.
 */
public class BackupItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new BackupItemCreator();

    private int mType;
    private String mTime;
    private List<String> mResIdList;

    public BackupItem() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so a mismatch would shift every
     * later read.
     */
    public BackupItem(Parcel in) {
        mType = in.readInt();
        mTime = in.readString();
        mResIdList = in.createStringArrayList();
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public List<String> getResIdList() {
        return mResIdList;
    }

    public void setResIdList(List<String> resIdList) {
        mResIdList = resIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mTime);
        // A null list is written as null, so a round trip keeps it null; any other list is written
        // from a fresh ArrayList built from it.
        dest.writeStringList(mResIdList == null ? null : new ArrayList<String>(mResIdList));
    }
}
