/*
 * Holds one stored phrase group: its name, an on/off switch, and the phrases it owns, kept in a
 * list made on first use. Equality and hashing look only at the row fields, so two groups with
 * different phrase lists can still be equal.
 */
package com.iflytek.inputmethod.depend.input.customphrase.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of custom phrases: its name, whether its phrases go to the decoder, and its phrases.
 */
public class CustomPhraseGroupData extends CustomPhraseBaseDbData {

    private static final long serialVersionUID = 1L;

    private String mName;
    /**
     * New groups start switched on; only setEnable turns one off.
     */
    private boolean mEnable = true;
    private List<CustomPhraseData> mItems;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public List<CustomPhraseData> getItems() {
        return mItems;
    }

    public void setItems(List<CustomPhraseData> items) {
        mItems = items;
    }

    /**
     * The list is made here on the first add, so getItems returns null until addItem or setItems
     * has run.
     */
    public void addItem(CustomPhraseData item) {
        if (mItems == null) {
            mItems = new ArrayList<CustomPhraseData>();
        }
        mItems.add(item);
    }

    /**
     * Equal rows: same id, name and switch (the phrases are not compared).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomPhraseGroupData)) {
            return false;
        }
        CustomPhraseGroupData other = (CustomPhraseGroupData) o;
        return mId == other.mId && mEnable == other.mEnable
                && (mName == null ? other.mName == null : mName.equals(other.mName));
    }

    @Override
    public int hashCode() {
        // Hashes only the id and name, both of which equals compares, so equal groups always hash
        // alike; leaving the switch out is allowed.
        return (int) (mId ^ (mId >>> 32)) * 31 + (mName == null ? 0 : mName.hashCode());
    }

    @Override
    public String toString() {
        return "CustomPhraseGroupData{id=" + mId + ", name=" + mName + ", enable=" + mEnable
                + ", items=" + (mItems == null ? 0 : mItems.size()) + "}";
    }
}
