package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.skin.entities.SettingThemeData;

/**
 * Rebuilds SettingThemeData through its Parcel constructor. newArray returns an array whose entries are all
 * null.
 */
public final class SettingThemeDataCreator implements Parcelable.Creator<SettingThemeData> {

    @Override
    public SettingThemeData createFromParcel(Parcel parcel) {
        return new SettingThemeData(parcel);
    }

    @Override
    public SettingThemeData[] newArray(int size) {
        return new SettingThemeData[size];
    }
}
