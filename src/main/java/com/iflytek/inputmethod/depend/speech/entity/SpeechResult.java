package com.iflytek.inputmethod.depend.speech.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.SpeechResultCreator;

/**
 * A recognized text handed across processes: the text, whether it is the last of its session,
 * and the error code (0 on success).
 */
public class SpeechResult implements Parcelable {

    public static final Parcelable.Creator<SpeechResult> CREATOR = new SpeechResultCreator();

    public String text;
    public boolean isLast;
    public int errorCode;

    public SpeechResult(String text, boolean isLast, int errorCode) {
        this.text = text;
        this.isLast = isLast;
        this.errorCode = errorCode;
    }

    public SpeechResult(Parcel in) {
        text = in.readString();
        isLast = in.readInt() != 0;
        errorCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(isLast ? 1 : 0);
        dest.writeInt(errorCode);
    }
}
