/*
 * Rebuilds InterfaceMonitorLog objects from a Parcel by taking one from
 * InterfaceMonitorLog.obtain() and filling it with readFromParcel.
 */
package com.iflytek.statssdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 说明：InterfaceMonitorLogCreator，从Parcel中恢复InterfaceMonitorLog
 */
final class InterfaceMonitorLogCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        InterfaceMonitorLog log = InterfaceMonitorLog.obtain();
        log.readFromParcel(source);

        return log;
    }

    @Override
    public Object[] newArray(int size) {
        return new InterfaceMonitorLog[size];
    }
}
