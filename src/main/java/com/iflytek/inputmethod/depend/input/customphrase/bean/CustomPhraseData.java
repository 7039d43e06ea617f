package com.iflytek.inputmethod.depend.input.customphrase.bean;

import android.text.TextUtils;

/**
 * One custom phrase: what is typed (the input), what it gives (the output), its place among the
 * candidates (1 is first) and its group.
 */
public class CustomPhraseData extends CustomPhraseBaseDbData implements Cloneable {

    private static final long serialVersionUID = 1L;

    private String mCustomPhrase;
    private String mCustomMapPhrase;
    private int mPos;
    private int mGroupId;
    private transient boolean mSelected;

    public CustomPhraseData() {
    }

    public CustomPhraseData(String customPhrase, String customMapPhrase, int pos, int groupId) {
        mCustomPhrase = customPhrase;
        mCustomMapPhrase = customMapPhrase;
        mPos = pos;
        mGroupId = groupId;
    }

    public String getCustomPhrase() {
        return mCustomPhrase;
    }

    public void setCustomPhrase(String customPhrase) {
        mCustomPhrase = customPhrase;
    }

    public String getCustomMapPhrase() {
        return mCustomMapPhrase;
    }

    public void setCustomMapPhrase(String customMapPhrase) {
        mCustomMapPhrase = customMapPhrase;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupId(int groupId) {
        mGroupId = groupId;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * True when both give the same output for the same input: adding one when the other is
     * stored would add nothing.
     */
    public boolean equalsForAdd(CustomPhraseData other) {
        if (other == null) {
            return false;
        }
        return TextUtils.equals(mCustomPhrase, other.mCustomPhrase)
                && TextUtils.equals(mCustomMapPhrase, other.mCustomMapPhrase);
    }

    @Override
    public CustomPhraseData clone() throws CloneNotSupportedException {
        return (CustomPhraseData) super.clone();
    }

    @Override
    public String toString() {
        return "CustomPhraseData{id=" + mId + ", input=" + mCustomPhrase + ", output=" + mCustomMapPhrase
                + ", pos=" + mPos + ", group=" + mGroupId + "}";
    }
}
