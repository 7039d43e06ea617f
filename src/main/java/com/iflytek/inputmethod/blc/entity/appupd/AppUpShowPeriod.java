/*
 * Holds one daily show window as a start text and an end text, moved through a Parcel in
 * start-then-end order. The texts are stored as given; nothing here parses them or checks that the
 * start comes before the end.
 */
package com.iflytek.inputmethod.blc.entity.appupd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A daily window (start and end hour) in which app recommendations may show.
 */
public class AppUpShowPeriod implements Parcelable {

    private String mStartTime;
    private String mEndTime;

    public AppUpShowPeriod() {
    }

    /**
     * A copy of another AppUpShowPeriod.
     */
    public AppUpShowPeriod(AppUpShowPeriod other) {
        // Copies both references; strings are immutable, so the copy is independent.
        mStartTime = other.mStartTime;
        mEndTime = other.mEndTime;
    }

    /**
     * Order must match writeToParcel, start first, or the two times would come back swapped.
     */
    protected AppUpShowPeriod(Parcel in) {
        mStartTime = in.readString();
        mEndTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppUpShowPeriod> CREATOR = new Creator<AppUpShowPeriod>() {
        @Override
        public AppUpShowPeriod createFromParcel(Parcel in) {
            return new AppUpShowPeriod(in);
        }

        @Override
        public AppUpShowPeriod[] newArray(int size) {
            return new AppUpShowPeriod[size];
        }
    };

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }
}
