/*
 * Parcelable.Creator for ExpPictureData. createFromParcel rebuilds the object through its Parcel
 * constructor, and newArray returns a typed, null-filled array of the requested size for array and
 * list reads.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

public final class ExpPictureDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public ExpPictureData readFromParcel(Parcel parcel) {
        return new ExpPictureData(parcel);
    }

    public ExpPictureData[] createArray(int i) {
        return new ExpPictureData[i];
    }
}
