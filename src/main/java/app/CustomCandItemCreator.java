/*
 * Parcelable.Creator for CustomCandItem. createFromParcel builds the item from its Parcel
 * constructor, and newArray allocates a typed array of the requested length, so generic parcel
 * readers get the right element type.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData.CustomCandItem;

public final class CustomCandItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public CustomCandItem readFromParcel(Parcel parcel) {
        return new CustomCandItem(parcel);
    }

    public CustomCandItem[] createArray(int i) {
        return new CustomCandItem[i];
    }
}
