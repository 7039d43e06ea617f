package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the parsed answers of the operation server: whether the server reported success,
 * its status code and message. Subclasses add their data.
 */
public class BasicInfo implements Parcelable {

    /** status code of a successful answer */
    public static final String SUCCESS_CODE = "000000";

    protected String mStatusCode;
    protected String mDesc;
    protected boolean mSuccessful;

    public BasicInfo() {
    }

    /**
     * A copy of another answer's status.
     */
    public BasicInfo(BasicInfo other) {
        mStatusCode = other.mStatusCode;
        mDesc = other.mDesc;
        mSuccessful = other.mSuccessful;
    }

    protected BasicInfo(Parcel in) {
        mStatusCode = in.readString();
        mDesc = in.readString();
        mSuccessful = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStatusCode);
        dest.writeString(mDesc);
        dest.writeInt(mSuccessful ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasicInfo> CREATOR = new Creator<BasicInfo>() {
        @Override
        public BasicInfo createFromParcel(Parcel in) {
            return new BasicInfo(in);
        }

        @Override
        public BasicInfo[] newArray(int size) {
            return new BasicInfo[size];
        }
    };

    public boolean isSuccessful() {
        return mSuccessful;
    }

    public void setSuccessful(boolean successful) {
        mSuccessful = successful;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    /**
     * Sets the server's status code; success follows from it.
     */
    public void setStatusCode(String statusCode) {
        mStatusCode = statusCode;
        mSuccessful = SUCCESS_CODE.equals(statusCode);
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }
}
