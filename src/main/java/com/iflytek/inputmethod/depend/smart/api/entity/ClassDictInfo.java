/*
 * Carries one class dictionary's description between processes. writeToParcel and the Parcel
 * constructor move the five fields in the same order, and CREATOR calls that constructor on the
 * receiving side.
 */
package com.iflytek.inputmethod.depend.smart.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.ClassDictInfoCreator;

/**
 * A class (topic) dictionary known to the engine: its id, name, file, word count and version.
 */
public class ClassDictInfo implements Parcelable {

    /**
     * The Parcel framework looks up this field by name to rebuild objects on the receiving side.
     */
    public static final Parcelable.Creator<ClassDictInfo> CREATOR = new ClassDictInfoCreator();

    private String dictId;
    private String dictName;
    private String dictPath;
    private int dictSize;
    private int dictVersion;

    public ClassDictInfo(String dictId, String dictName, String dictPath, int dictSize, int dictVersion) {
        this.dictId = dictId;
        this.dictName = dictName;
        this.dictPath = dictPath;
        this.dictSize = dictSize;
        this.dictVersion = dictVersion;
    }

    /**
     * Reads must follow writeToParcel's order (id, name, path, size, version), or the fields
     * shift.
     */
    public ClassDictInfo(Parcel in) {
        dictId = in.readString();
        dictName = in.readString();
        dictPath = in.readString();
        dictSize = in.readInt();
        dictVersion = in.readInt();
    }

    public String getDictId() {
        return dictId;
    }

    public String getDictName() {
        return dictName;
    }

    public String getDictPath() {
        return dictPath;
    }

    public int getDictSize() {
        return dictSize;
    }

    public int getDictVersion() {
        return dictVersion;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings first, then the ints, matching the Parcel constructor.
        dest.writeString(dictId);
        dest.writeString(dictName);
        dest.writeString(dictPath);
        dest.writeInt(dictSize);
        dest.writeInt(dictVersion);
    }
}
