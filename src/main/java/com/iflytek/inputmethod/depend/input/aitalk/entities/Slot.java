/*
 * Carries one slot of an offline result across processes. writeToParcel writes the name, item
 * count, ids, texts and confidence in that order, and the Parcel constructor reads them back in
 * the same order, so the two must change together.
 */
package com.iflytek.inputmethod.depend.input.aitalk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.SlotCreator;

/**
 * One slot of an offline result: its name and the candidate items recognized for it, best first.
 */
public class Slot implements Parcelable {

    public static final Parcelable.Creator CREATOR = new SlotCreator();

    public String mSlotName;
    public int mItemCount;
    public int[] mItemIds;
    public String[] mItemTexts;
    public int mConfidence;

    public Slot(String slotName, int itemCount, int[] itemIds, String[] itemTexts,
            int confidence) {
        mSlotName = slotName;
        mItemCount = itemCount;
        mItemIds = itemIds;
        mItemTexts = itemTexts;
        mConfidence = confidence;
    }

    /**
     * Each read must sit at the same position as its write in writeToParcel; a mismatch shifts
     * every later field. createIntArray and createStringArray give null when a null array was
     * written, so null arrays survive the round trip.
     */
    public Slot(Parcel parcel) {
        mSlotName = parcel.readString();
        mItemCount = parcel.readInt();
        mItemIds = parcel.createIntArray();
        mItemTexts = parcel.createStringArray();
        mConfidence = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSlotName);
        dest.writeInt(mItemCount);
        dest.writeIntArray(mItemIds);
        dest.writeStringArray(mItemTexts);
        dest.writeInt(mConfidence);
    }
}
