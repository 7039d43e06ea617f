/*
 * Moves the custom candidate bar between processes and to and from JSON. CustomCandData parcels an
 * optional CustomCandInfo behind an int presence flag, then an item count, then each
 * CustomCandItem in turn, and its Parcel constructor reads that same sequence back. CustomCandItem
 * has two encodings: the Parcel form carries every field, including text size, colour and font
 * path, while the JSON form carries only the key identity, choice, validity, type and names.
 */
package com.iflytek.inputmethod.depend.input.customcand.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.CustomCandDataCreator;
import app.CustomCandItemCreator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The custom candidate bar as it travels between processes: its config and its items.
 */
public class CustomCandData implements Parcelable {

    public static final Creator CREATOR = new CustomCandDataCreator();

    private CustomCandInfo mCustomCandInfo;
    /**
     * Starts empty, so getItems never returns null and the Parcel constructor can append straight
     * away.
     */
    private List<CustomCandItem> mItems = new ArrayList<CustomCandItem>();

    public CustomCandData() {
    }

    /**
     * Example: info present and two items are read as 1, the info fields, 2, item one, item two.
     * Each item consumes exactly the fields it wrote, which keeps the next item aligned.
     */
    public CustomCandData(Parcel parcel) {
        if (parcel.readInt() != 0) {
            mCustomCandInfo = new CustomCandInfo(parcel);
        }
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            mItems.add(new CustomCandItem(parcel));
        }
    }

    public CustomCandInfo getCustomCandInfo() {
        return mCustomCandInfo;
    }

    public void setCustomCandInfo(CustomCandInfo info) {
        mCustomCandInfo = info;
    }

    /**
     * Returns the live list, so changes made by the caller change this object.
     */
    public List<CustomCandItem> getItems() {
        return mItems;
    }

    /**
     * Null items are dropped so that writeToParcel never meets a null entry.
     */
    public void add(CustomCandItem item) {
        if (item != null) {
            mItems.add(item);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CustomCandInfo.writeToParcel writes no null marker of its own, so this 1 or 0 tells the
        // reader whether an info block follows.
        if (mCustomCandInfo != null) {
            dest.writeInt(1);
            mCustomCandInfo.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(mItems.size());
        for (CustomCandItem item : mItems) {
            item.writeToParcel(dest, flags);
        }
    }

    /**
     * One key of the custom candidate bar: its key id and code, its text style, and whether it is
     * chosen (shown on the bar).
     */
    public static class CustomCandItem implements Parcelable, Serializable {

        private static final long serialVersionUID = 1L;

        public static final Creator CREATOR = new CustomCandItemCreator();

        public int mKeyId;
        public int mKeyCode;
        public int mLongPressCode;
        public boolean mSelect;
        /**
         * Defaults to true here and in the JSON constructor, so an item counts as valid unless it
         * is marked otherwise.
         */
        public boolean mIsValid = true;
        public int mType;
        public String mName;
        public String mDesc;
        public String mPluginId;
        public String mText;
        public int mTextSize;
        public int mTextColor;
        public String mTTFPath;

        public CustomCandItem() {
        }

        /**
         * Must read in exactly the order writeToParcel writes. The booleans travel as ints, and
         * any non-zero value reads as true.
         */
        public CustomCandItem(Parcel parcel) {
            mKeyId = parcel.readInt();
            mKeyCode = parcel.readInt();
            mLongPressCode = parcel.readInt();
            mSelect = parcel.readInt() != 0;
            mIsValid = parcel.readInt() != 0;
            mType = parcel.readInt();
            mName = parcel.readString();
            mDesc = parcel.readString();
            mPluginId = parcel.readString();
            mText = parcel.readString();
            mTextSize = parcel.readInt();
            mTextColor = parcel.readInt();
            mTTFPath = parcel.readString();
        }

        /**
         * Reads what toJsonObject writes. The key id is required; the rest may be absent.
         */
        public CustomCandItem(JSONObject object) throws JSONException {
            // getInt throws JSONException when "keyid" is missing. The optInt and optBoolean reads
            // give 0 and false for absent keys, and "valid" falls back to true.
            mKeyId = object.getInt("keyid");
            mKeyCode = object.optInt("keycode");
            mLongPressCode = object.optInt("longpresscode");
            mSelect = object.optBoolean("select");
            mIsValid = object.optBoolean("valid", true);
            mType = object.optInt("type");
            // An absent key reads as null rather than an empty string, which mirrors toJsonObject
            // skipping null strings.
            mName = object.optString("name", null);
            mDesc = object.optString("desc", null);
            mPluginId = object.optString("pluginid", null);
        }

        /**
         * The text style comes from the skin each time, so only what identifies the key and its
         * choice is written.
         */
        public JSONObject toJsonObject() {
            JSONObject object = new JSONObject();
            try {
                object.put("keyid", mKeyId);
                object.put("keycode", mKeyCode);
                object.put("longpresscode", mLongPressCode);
                object.put("select", mSelect);
                object.put("valid", mIsValid);
                object.put("type", mType);
                // Null strings are left out instead of being written, so the JSON constructor
                // reads them back as null.
                if (mName != null) {
                    object.put("name", mName);
                }
                if (mDesc != null) {
                    object.put("desc", mDesc);
                }
                if (mPluginId != null) {
                    object.put("pluginid", mPluginId);
                }
            } catch (JSONException e) {
                // put only fails on NaN numbers, which no field holds
            }
            return object;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mKeyId);
            dest.writeInt(mKeyCode);
            dest.writeInt(mLongPressCode);
            // Booleans are written as 1 or 0 to match the != 0 reads in the Parcel constructor.
            dest.writeInt(mSelect ? 1 : 0);
            dest.writeInt(mIsValid ? 1 : 0);
            dest.writeInt(mType);
            dest.writeString(mName);
            dest.writeString(mDesc);
            dest.writeString(mPluginId);
            dest.writeString(mText);
            dest.writeInt(mTextSize);
            dest.writeInt(mTextColor);
            dest.writeString(mTTFPath);
        }
    }
}
