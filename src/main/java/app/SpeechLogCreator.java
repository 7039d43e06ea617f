/*
 * Parcelable creator for SpeechLog. Raw Parcelable.Creator calls route to typed helpers that use
 * SpeechLog's Parcel constructor or allocate SpeechLog arrays.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;

public final class SpeechLogCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    /**
     * Returns a real SpeechLog array, so it can be cast to SpeechLog[].
     */
    public Object[] newArray(int i)
    {
        return createArray(i);
    }

    public SpeechLog fromParcel(Parcel parcel)
    {
        return new SpeechLog(parcel);
    }

    public SpeechLog[] createArray(int i)
    {
        return new SpeechLog[i];
    }

    public SpeechLogCreator()
    {
    }
}
