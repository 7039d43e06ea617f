/*
 * Parcelable list of PermissionConfig entries on top of BasicInfo. The parent's fields are written
 * and read first, then the typed list through PermissionConfig.CREATOR, so both sides must keep
 * that order.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;

import java.util.List;

/** The server's permission settings of the security apps asked about. */
public class PermissionConfigData extends BasicInfo {

    private List<PermissionConfig> mPermissionConfigs;

    public PermissionConfigData() {
    }

    protected PermissionConfigData(Parcel in) {
        // The parent's fields are read first, to match the order in which writeToParcel writes
        // them.
        super(in);
        mPermissionConfigs = in.createTypedArrayList(PermissionConfig.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields; the constructor depends on this order.
        dest.writeTypedList(mPermissionConfigs);
    }

    public static final Creator<PermissionConfigData> CREATOR = new Creator<PermissionConfigData>() {
        @Override
        public PermissionConfigData createFromParcel(Parcel in) {
            return new PermissionConfigData(in);
        }

        @Override
        public PermissionConfigData[] newArray(int size) {
            return new PermissionConfigData[size];
        }
    };

    public List<PermissionConfig> getPermissionConfigs() {
        return mPermissionConfigs;
    }

    public void setPermissionConfigs(List<PermissionConfig> configs) {
        // Keeps the caller's list as given, unlike PermissionAppData.setItems, so later changes to
        // that list show up here.
        mPermissionConfigs = configs;
    }
}
