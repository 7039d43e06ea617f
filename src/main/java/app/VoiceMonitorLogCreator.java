/*
 * Parcelable creator for VoiceMonitorLog. The raw Parcelable.Creator methods forward to typed
 * helpers that rebuild entries through VoiceMonitorLog's Parcel constructor.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.datacollect.entity.VoiceMonitorLog;

public final class VoiceMonitorLogCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    /**
     * Returns a real VoiceMonitorLog array rather than a plain Object array, so callers can cast
     * it.
     */
    public Object[] newArray(int i)
    {
        return createArray(i);
    }

    public VoiceMonitorLog fromParcel(Parcel parcel)
    {
        return new VoiceMonitorLog(parcel);
    }

    public VoiceMonitorLog[] createArray(int i)
    {
        return new VoiceMonitorLog[i];
    }

    public VoiceMonitorLogCreator()
    {
    }
}
