/*
 * Rebuilds ErrorLog objects from a Parcel through ErrorLog's Parcel constructor, and allocates
 * typed ErrorLog arrays, by routing the raw Parcelable.Creator methods to typed helpers.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;

public final class ErrorLogCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    public Object[] newArray(int i)
    {
        return createArray(i);
    }

    public ErrorLog fromParcel(Parcel parcel)
    {
        return new ErrorLog(parcel);
    }

    public ErrorLog[] createArray(int i)
    {
        return new ErrorLog[i];
    }

    public ErrorLogCreator()
    {
    }
}
