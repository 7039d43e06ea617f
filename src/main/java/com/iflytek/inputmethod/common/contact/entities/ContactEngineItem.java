/*
 * Pairs a name the engine knows as a contact with the address book ContactItem entries of that
 * name, and makes the pair Parcelable. writeToParcel writes the name and then the typed list. The
 * Parcel constructor reads them back in the same order, and any new field must keep the two in
 * step.
 */
package com.iflytek.inputmethod.common.contact.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.ContactEngineItemCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A name the speech/decoding engine knows as a contact, with the address book contacts of that
 * name.
 */
public class ContactEngineItem implements Parcelable {

    public static final Creator<ContactEngineItem> CREATOR = new ContactEngineItemCreator();

    private String mName;
    private List<ContactItem> mContactItems;

    public ContactEngineItem(String name, List<ContactItem> items) {
        mName = name;
        mContactItems = items;
    }

    public ContactEngineItem(Parcel parcel) {
        mName = parcel.readString();
        // createTypedArrayList rebuilds each element through ContactItem.CREATOR.
        mContactItems = parcel.createTypedArrayList(ContactItem.CREATOR);
    }

    public String getName() {
        return mName;
    }

    public List<ContactItem> getContactItems() {
        return mContactItems;
    }

    public void setContactItems(ArrayList<ContactItem> items) {
        mContactItems = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeTypedList(mContactItems);
    }
}
