/*
 * Holds one recognized sentence: its id, confidence and a slot count, plus a list of Slot objects.
 * The class moves across processes as a Parcelable. writeToParcel emits the three ints, the list
 * size and then each slot. The Parcel constructor reads them back in that same order.
 */
package com.iflytek.inputmethod.depend.input.aitalk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.AitalkResultCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * One sentence of an offline recognition result, made of slots.
 */
public class AitalkResult implements Parcelable {

    public static final Parcelable.Creator<AitalkResult> CREATOR = new Parcelable.Creator<AitalkResult>() {
        // Both the single and the array construction go to this AitalkResultCreator instance.
        private final AitalkResultCreator creator = new AitalkResultCreator();

        @Override
        public AitalkResult createFromParcel(Parcel parcel) {
            return creator.readFromParcel(parcel);
        }

        @Override
        public AitalkResult[] newArray(int size) {
            return creator.createArray(size);
        }
    };

    public int mSentenceId;
    public int mConfidence;
    /**
     * The count is stored as passed in and written on its own; nothing here keeps it equal to the
     * size of mSlotList.
     */
    public int mSlotCount;
    public List<Slot> mSlotList = new ArrayList<Slot>();

    public AitalkResult(int sentenceId, int confidence, int slotCount) {
        mSentenceId = sentenceId;
        mConfidence = confidence;
        mSlotCount = slotCount;
    }

    public AitalkResult(Parcel parcel) {
        mSentenceId = parcel.readInt();
        mConfidence = parcel.readInt();
        mSlotCount = parcel.readInt();
        // The list size written by writeToParcel says how many Slot records to read. For example,
        // 2 means two Slot(Parcel) reads follow.
        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            mSlotList.add(new Slot(parcel));
        }
    }

    public void addSlot(String slotName, int itemCount, int[] itemIds, String[] itemTexts,
            int confidence) {
        mSlotList.add(new Slot(slotName, itemCount, itemIds, itemTexts, confidence));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSentenceId);
        dest.writeInt(mConfidence);
        dest.writeInt(mSlotCount);
        // The size must come before the slots so the reading constructor knows when to stop. This
        // relies on Slot(Parcel) consuming exactly what Slot.writeToParcel writes.
        dest.writeInt(mSlotList.size());
        for (Slot slot : mSlotList) {
            slot.writeToParcel(dest, flags);
        }
    }
}
