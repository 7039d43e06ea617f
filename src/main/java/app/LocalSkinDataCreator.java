package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.skin.entities.LocalSkinData;

/**
 * Rebuilds LocalSkinData through its Parcel constructor. newArray returns an array whose entries are all
 * null.
 */
public final class LocalSkinDataCreator implements Parcelable.Creator<LocalSkinData> {

    @Override
    public LocalSkinData createFromParcel(Parcel parcel) {
        return new LocalSkinData(parcel);
    }

    @Override
    public LocalSkinData[] newArray(int size) {
        return new LocalSkinData[size];
    }
}
