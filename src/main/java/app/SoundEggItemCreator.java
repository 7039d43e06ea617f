package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;

/**
 * Rebuilds SoundEggItem through its Parcel constructor. newArray returns an array whose entries are all
 * null.
 */
public final class SoundEggItemCreator implements Parcelable.Creator<SoundEggItem> {

    @Override
    public SoundEggItem createFromParcel(Parcel parcel) {
        return new SoundEggItem(parcel);
    }

    @Override
    public SoundEggItem[] newArray(int size) {
        return new SoundEggItem[size];
    }
}
