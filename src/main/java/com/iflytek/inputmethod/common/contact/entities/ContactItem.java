/*
 * Holds one contact's ID, name and de-duplicated phone and e-mail lists. ContactHelper fills it
 * row by row through addNumber and addEmail. It is written to a Parcel as ID, name, numbers,
 * emails, and the Parcel constructor must read in exactly that order.
 */
package com.iflytek.inputmethod.common.contact.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One contact of the address book: its name, phone numbers and e-mail addresses.
 */
public class ContactItem implements Parcelable {

    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel source) {
            return new ContactItem(source);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };

    private long mId;
    private String mName;
    /**
     * Both lists start empty so that addNumber and addEmail work after either plain constructor.
     * The Parcel constructor replaces both lists.
     */
    private List<String> mNumbers = new ArrayList<String>();
    private List<String> mEmails = new ArrayList<String>();

    public ContactItem() {
    }

    public ContactItem(long id, String name) {
        mId = id;
        mName = name;
    }

    public ContactItem(Parcel parcel) {
        mId = parcel.readLong();
        mName = parcel.readString();
        mNumbers = parcel.createStringArrayList();
        mEmails = parcel.createStringArrayList();
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public List<String> getNumbers() {
        // Returns the live list, not a copy: a caller's changes show up in this item and in what
        // it writes to a Parcel.
        return mNumbers;
    }

    public void addNumber(String number) {
        // Null is ignored, and a string equal to one already present is not added again, so "123"
        // given twice is stored once. The check is a linear scan.
        if (number != null && !mNumbers.contains(number)) {
            mNumbers.add(number);
        }
    }

    public List<String> getEmails() {
        return mEmails;
    }

    public void addEmail(String email) {
        if (email != null && !mEmails.contains(email)) {
            mEmails.add(email);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeStringList(mNumbers);
        dest.writeStringList(mEmails);
    }
}
