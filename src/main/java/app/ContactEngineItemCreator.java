/*
 * Rebuilds ContactEngineItem objects from a Parcel for Android's Parcelable machinery.
 * createFromParcel and newArray only delegate to two public helpers, which can also be called
 * directly.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.common.contact.entities.ContactEngineItem;

public final class ContactEngineItemCreator implements Parcelable.Creator<ContactEngineItem> {

    @Override
    public ContactEngineItem createFromParcel(Parcel source) {
        return readEngineItem(source);
    }

    @Override
    public ContactEngineItem[] newArray(int size) {
        return newEngineItemArray(size);
    }

    public ContactEngineItem readEngineItem(Parcel source) {
        // Reading the fields is left to the ContactEngineItem Parcel constructor, so the read
        // order must match however that type writes itself.
        return new ContactEngineItem(source);
    }

    public ContactEngineItem[] newEngineItemArray(int size) {
        return new ContactEngineItem[size];
    }
}
