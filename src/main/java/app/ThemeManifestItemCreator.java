package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestItem;

/**
 * Rebuilds ThemeManifestItem through its Parcel constructor. newArray returns an array whose entries are all
 * null.
 */
public final class ThemeManifestItemCreator implements Parcelable.Creator<ThemeManifestItem> {

    @Override
    public ThemeManifestItem createFromParcel(Parcel parcel) {
        return new ThemeManifestItem(parcel);
    }

    @Override
    public ThemeManifestItem[] newArray(int size) {
        return new ThemeManifestItem[size];
    }
}
