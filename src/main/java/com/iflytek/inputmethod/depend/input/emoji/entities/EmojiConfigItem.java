/*
 * Carries one expression package between processes as a Parcelable. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, so adding, removing or moving a field
 * means changing both sides together, or every later field is read from the wrong place. Booleans
 * travel as ints, 1 for true. The support list travels as a count followed by each item's own
 * fields, with -1 marking a null list. CREATOR is the factory the listener stubs call to rebuild
 * an item from a parcel.
 */
package com.iflytek.inputmethod.depend.input.emoji.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.EmojiConfigItemCreator;
import app.EmojiSupportItemCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * One installed expression package (emoji set or emoticon/picture set), as its info.ini describes
 * it, plus where it is stored, whether it comes from the assets, and how its last load went.
 */
public class EmojiConfigItem implements Parcelable {

    /**
     * Values of mType; isEmoji and isEmoticonType test for the first two.
     */
    public static final int TYPE_EMOJI = 0;
    public static final int TYPE_EMOTICON = 1;
    public static final int TYPE_PICTURE = 2;

    /**
     * Android looks for a public static field under this exact name when unparcelling, so it must
     * keep this name.
     */
    public static final Creator CREATOR = new EmojiConfigItemCreator();

    private String mId;
    private String mName;
    private float mVersion;
    private String mAuthor;
    private String mPreview;
    private String mDesc;
    private String[] mGroups;
    private String[] mGroupPreviews;
    private String[] mContent;
    private String mBaseContentDir;
    private String mParentContentDir;
    private String mInputPackageName;
    /**
     * Stays TYPE_EMOJI until setType or a parcel says otherwise.
     */
    private int mType = TYPE_EMOJI;
    private int mUpdateTime;
    private boolean mAsserts;
    private boolean mFirst;
    /**
     * Starts true, so a newly made item counts as loaded until setMatch(false) marks a failure.
     */
    private boolean mMatch = true;
    private int mErrorcode;
    private List<EmojiSupportItem> mSupportItems;

    public EmojiConfigItem() {
    }

    /**
     * Rebuilds an item written by writeToParcel; the read order below must mirror the write order
     * step for step.
     */
    public EmojiConfigItem(Parcel parcel) {
        mId = parcel.readString();
        mName = parcel.readString();
        mVersion = parcel.readFloat();
        mAuthor = parcel.readString();
        mPreview = parcel.readString();
        mDesc = parcel.readString();
        // A null array written by writeStringArray comes back as null here, not as an empty array.
        mGroups = parcel.createStringArray();
        mGroupPreviews = parcel.createStringArray();
        mContent = parcel.createStringArray();
        mBaseContentDir = parcel.readString();
        mParentContentDir = parcel.readString();
        mInputPackageName = parcel.readString();
        mType = parcel.readInt();
        mUpdateTime = parcel.readInt();
        // Any non-zero int reads as true, matching the 1 or 0 that writeToParcel writes.
        mAsserts = parcel.readInt() != 0;
        mFirst = parcel.readInt() != 0;
        mMatch = parcel.readInt() != 0;
        mErrorcode = parcel.readInt();
        // The support list count: -1 when the sender's list was null, otherwise its size.
        int count = parcel.readInt();
        // A count of -1 leaves mSupportItems null, while 0 gives an empty list, so a round trip
        // keeps null and empty apart.
        if (count >= 0) {
            mSupportItems = new ArrayList<EmojiSupportItem>(count);
            for (int i = 0; i < count; i++) {
                // Each item reads its two fields straight from the shared parcel, in the order
                // EmojiSupportItem.writeToParcel wrote them; there is no marker between items.
                mSupportItems.add(new EmojiSupportItem(parcel));
            }
        }
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public float getVersion() {
        return mVersion;
    }

    public void setVersion(float version) {
        mVersion = version;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    public String getPreview() {
        return mPreview;
    }

    public void setPreview(String preview) {
        mPreview = preview;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String[] getGroups() {
        return mGroups;
    }

    public void setGroups(String[] groups) {
        mGroups = groups;
    }

    public String[] getGroupPreviews() {
        return mGroupPreviews;
    }

    public void setGroupPreviews(String[] groupPreviews) {
        mGroupPreviews = groupPreviews;
    }

    public String[] getContent() {
        return mContent;
    }

    public void setContent(String[] content) {
        mContent = content;
    }

    public String getBaseContentDir() {
        return mBaseContentDir;
    }

    public void setBaseContentDir(String baseContentDir) {
        mBaseContentDir = baseContentDir;
    }

    /**
     * The folder the package was installed into.
     */
    public String getParentContentDir() {
        return mParentContentDir;
    }

    public void setParentContentDir(String parentContentDir) {
        mParentContentDir = parentContentDir;
    }

    public String getInputPackageName() {
        return mInputPackageName;
    }

    public void setInputPackageName(String inputPackageName) {
        mInputPackageName = inputPackageName;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isEmoji() {
        return mType == TYPE_EMOJI;
    }

    public boolean isEmoticonType() {
        return mType == TYPE_EMOTICON;
    }

    public int getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(int updateTime) {
        mUpdateTime = updateTime;
    }

    /**
     * True when the package is read from the app's assets, not from a folder.
     */
    public boolean isAsserts() {
        return mAsserts;
    }

    public void setAsserts(boolean asserts) {
        mAsserts = asserts;
    }

    public boolean isFirst() {
        return mFirst;
    }

    public void setFirst(boolean first) {
        mFirst = first;
    }

    /**
     * False when the package could not be loaded; getErrorcode then tells why.
     */
    public boolean isMatch() {
        return mMatch;
    }

    public void setMatch(boolean match) {
        mMatch = match;
    }

    public int getErrorcode() {
        return mErrorcode;
    }

    public void setErrorcode(int errorcode) {
        mErrorcode = errorcode;
    }

    public List<EmojiSupportItem> getSupportItems() {
        return mSupportItems;
    }

    public void setSupportItems(List<EmojiSupportItem> supportItems) {
        mSupportItems = supportItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them; flags are passed on to
     * each support item unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeFloat(mVersion);
        dest.writeString(mAuthor);
        dest.writeString(mPreview);
        dest.writeString(mDesc);
        dest.writeStringArray(mGroups);
        dest.writeStringArray(mGroupPreviews);
        dest.writeStringArray(mContent);
        dest.writeString(mBaseContentDir);
        dest.writeString(mParentContentDir);
        dest.writeString(mInputPackageName);
        dest.writeInt(mType);
        dest.writeInt(mUpdateTime);
        dest.writeInt(mAsserts ? 1 : 0);
        dest.writeInt(mFirst ? 1 : 0);
        dest.writeInt(mMatch ? 1 : 0);
        dest.writeInt(mErrorcode);
        // A null list is written as -1 so the reader can tell it from an empty one. For example, a
        // list of two items writes 2, then the name and version of the first, then the name and
        // version of the second.
        if (mSupportItems == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mSupportItems.size());
            for (EmojiSupportItem item : mSupportItems) {
                item.writeToParcel(dest, flags);
            }
        }
    }

    /**
     * An app an emoji group can be sent into: its package name and the least version code it
     * needs. An empty package name stands for every app.
     */
    public static class EmojiSupportItem implements Parcelable {

        public static final Creator CREATOR = new EmojiSupportItemCreator();

        private String mSupportPackageName;
        private int mSupportVersion;

        public EmojiSupportItem() {
        }

        public EmojiSupportItem(String packageName, int version) {
            mSupportPackageName = packageName;
            mSupportVersion = version;
        }

        /**
         * Reads the package name, then the version, the same order writeToParcel writes them; the
         * outer item's constructor calls this once for each counted item.
         */
        public EmojiSupportItem(Parcel parcel) {
            mSupportPackageName = parcel.readString();
            mSupportVersion = parcel.readInt();
        }

        public String getSupportPackageName() {
            return mSupportPackageName;
        }

        public void setSupportPackageName(String packageName) {
            mSupportPackageName = packageName;
        }

        public int getSupportVersion() {
            return mSupportVersion;
        }

        public void setSupportVersion(int version) {
            mSupportVersion = version;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nothing is written before the fields, so only the outer item's count tells the
            // reader how many of these follow.
            dest.writeString(mSupportPackageName);
            dest.writeInt(mSupportVersion);
        }
    }
}
