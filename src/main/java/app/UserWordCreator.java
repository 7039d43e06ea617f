/*
 * Parcelable creator for UserWord. createFromParcel rebuilds each word through UserWord's parcel
 * constructor, and newArray returns an array of the requested size holding only nulls.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.speechengine.msc.impl.UserWord;

public final class UserWordCreator implements Parcelable.Creator<UserWord> {
    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    public UserWord createFromParcel(Parcel in) {
        return new UserWord(in);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    public UserWord[] newArray(int size) {
        return new UserWord[size];
    }
}
