/*
 * List of PermissionApp entries layered on BasicInfo's parcelled fields. The parent's fields go
 * first on both the write and the read side, and the typed list follows them through
 * PermissionApp.CREATOR.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's list of apps under permission control.
 */
public class PermissionAppData extends BasicInfo {

    private List<PermissionApp> mItems;

    public PermissionAppData() {
    }

    protected PermissionAppData(Parcel in) {
        // Must run before the list is read, because writeToParcel writes the parent's fields
        // first.
        super(in);
        mItems = in.createTypedArrayList(PermissionApp.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mItems);
    }

    public static final Creator<PermissionAppData> CREATOR = new Creator<PermissionAppData>() {
        @Override
        public PermissionAppData createFromParcel(Parcel in) {
            return new PermissionAppData(in);
        }

        @Override
        public PermissionAppData[] newArray(int size) {
            return new PermissionAppData[size];
        }
    };

    public List<PermissionApp> getItems() {
        // Returns the held list itself, so edits to it change this object.
        return mItems;
    }

    public void setItems(List<PermissionApp> items) {
        // Copies the caller's list, so later changes to that list do not reach this object; null
        // is kept as null.
        mItems = items == null ? null : new ArrayList<PermissionApp>(items);
    }
}
