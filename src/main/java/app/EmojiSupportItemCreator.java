/*
 * Parcelable.Creator for EmojiSupportItem. createFromParcel delegates to the type's Parcel
 * constructor, and newArray allocates a typed array of the given length so readers of typed arrays
 * get the right type.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem.EmojiSupportItem;

public final class EmojiSupportItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public EmojiSupportItem readFromParcel(Parcel parcel) {
        return new EmojiSupportItem(parcel);
    }

    public EmojiSupportItem[] createArray(int i) {
        return new EmojiSupportItem[i];
    }
}
