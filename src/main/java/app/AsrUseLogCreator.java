/*
 * Parcelable creator for AsrUseLog. The untyped createFromParcel and newArray required by
 * Parcelable.Creator forward to typed helpers, which call AsrUseLog's Parcel constructor or
 * allocate an AsrUseLog array.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.datacollect.entity.AsrUseLog;

public final class AsrUseLogCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    public Object[] newArray(int i)
    {
        return createArray(i);
    }

    public AsrUseLog fromParcel(Parcel parcel)
    {
        return new AsrUseLog(parcel);
    }

    public AsrUseLog[] createArray(int i)
    {
        return new AsrUseLog[i];
    }

    public AsrUseLogCreator()
    {
    }
}
