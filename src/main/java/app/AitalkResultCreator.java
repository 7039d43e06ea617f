/*
 * Parcelable.Creator for AitalkResult. createFromParcel rebuilds an instance through the type's
 * Parcel constructor, and newArray returns a correctly typed, null-filled array of the requested
 * size for typed-list readers.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;

public final class AitalkResultCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public AitalkResult readFromParcel(Parcel parcel) {
        return new AitalkResult(parcel);
    }

    public AitalkResult[] createArray(int i) {
        return new AitalkResult[i];
    }
}
