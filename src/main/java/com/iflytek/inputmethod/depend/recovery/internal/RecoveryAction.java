/*
 * Records one action as a type code plus a timestamp. It is parcelled as an int then a long, and
 * the Parcel constructor must read the fields in that same order. Equality and hashing use both
 * fields, so a copy rebuilt from a parcel matches the stored original.
 */
package com.iflytek.inputmethod.depend.recovery.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.RecoveryActionCreator;

/**
 * 异常恢复的操作数据：类型 + 时间
 */
public class RecoveryAction implements Parcelable
{
    public static final Creator<RecoveryAction> CREATOR = new RecoveryActionCreator();

    public int mType;
    public long mTime;

    public RecoveryAction()
    {
    }

    public RecoveryAction(int type, long time)
    {
        this.mType = type;
        this.mTime = time;
    }

    public RecoveryAction(Parcel in)
    {
        mType = in.readInt();
        mTime = in.readLong();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mType);
        dest.writeLong(mTime);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof RecoveryAction))
        {
            return false;
        }

        return mType == ((RecoveryAction)o).mType && mTime == ((RecoveryAction)o).mTime;
    }

    @Override
    public int hashCode()
    {
        int result = 31 + mType;
        // Folds the 64-bit time into an int and mixes it with the type, so equal objects under
        // equals always hash the same.
        result = 31 * result + (int)(mTime ^ (mTime >>> 32));
        return result;
    }
}
