/*
 * Parcelable.Creator for EmojiConfigItem. createFromParcel calls the type's Parcel constructor,
 * and newArray returns a typed, null-filled array of the requested length for typed-array and
 * typed-list reads.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

public final class EmojiConfigItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public EmojiConfigItem readFromParcel(Parcel parcel) {
        return new EmojiConfigItem(parcel);
    }

    public EmojiConfigItem[] createArray(int i) {
        return new EmojiConfigItem[i];
    }
}
