/*
 * Parcelable.Creator for Slot. createFromParcel constructs a Slot from the parcel through its
 * Parcel constructor, and newArray returns a typed, null-filled array of the requested length.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.aitalk.entities.Slot;

public final class SlotCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public Slot readFromParcel(Parcel parcel) {
        return new Slot(parcel);
    }

    public Slot[] createArray(int i) {
        return new Slot[i];
    }
}
