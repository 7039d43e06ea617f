/*
 * Parcelable.Creator for SpeechResult: createFromParcel calls SpeechResult's Parcel constructor,
 * and newArray returns a typed array of the requested size.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.speech.entity.SpeechResult;

public final class SpeechResultCreator implements Parcelable.Creator<SpeechResult> {
    @Override
    public SpeechResult createFromParcel(Parcel in) {
        return readSpeechResult(in);
    }

    @Override
    public SpeechResult[] newArray(int size) {
        return newSpeechResultArray(size);
    }

    public SpeechResult readSpeechResult(Parcel in) {
        // Read order comes from this constructor.
        return new SpeechResult(in);
    }

    public SpeechResult[] newSpeechResultArray(int size) {
        return new SpeechResult[size];
    }
}
