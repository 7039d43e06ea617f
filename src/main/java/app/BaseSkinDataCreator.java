package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.skin.entities.BaseSkinData;

/**
 * Rebuilds BaseSkinData through its Parcel constructor. newArray returns an array whose entries are all
 * null.
 */
public final class BaseSkinDataCreator implements Parcelable.Creator<BaseSkinData> {

    @Override
    public BaseSkinData createFromParcel(Parcel parcel) {
        return new BaseSkinData(parcel);
    }

    @Override
    public BaseSkinData[] newArray(int size) {
        return new BaseSkinData[size];
    }
}
