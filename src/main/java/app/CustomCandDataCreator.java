/*
 * Parcelable.Creator for CustomCandData. createFromParcel delegates to the type's Parcel
 * constructor, and newArray returns a typed array of the given length with every slot null.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;

public final class CustomCandDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public CustomCandData readFromParcel(Parcel parcel) {
        return new CustomCandData(parcel);
    }

    public CustomCandData[] createArray(int i) {
        return new CustomCandData[i];
    }
}
