/*
 * Parcelable creator for MonitorLog. Raw Parcelable.Creator calls forward to typed helpers that
 * use MonitorLog's Parcel constructor or allocate MonitorLog arrays.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.datacollect.entity.MonitorLog;

public final class MonitorLogCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    /**
     * Returns a real MonitorLog array, so callers may cast it to MonitorLog[].
     */
    public Object[] newArray(int i)
    {
        return createArray(i);
    }

    public MonitorLog fromParcel(Parcel parcel)
    {
        return new MonitorLog(parcel);
    }

    public MonitorLog[] createArray(int i)
    {
        return new MonitorLog[i];
    }

    public MonitorLogCreator()
    {
    }
}
