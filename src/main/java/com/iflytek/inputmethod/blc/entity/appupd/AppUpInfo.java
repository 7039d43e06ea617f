/*
 * Holds one app-update answer: its type and request id, network info, show settings, daily show
 * periods, update categories and recommended categories. writeToParcel writes the BasicInfo part
 * and then each field in declaration order. The Parcel constructor reads them back in the same
 * order and rebuilds the three lists through the CREATOR of their element types. The copy
 * constructor leaves the base part to BasicInfo and copies each list one level deep, and isEmpty
 * looks only at the two category lists.
 */
package com.iflytek.inputmethod.blc.entity.appupd;

import android.os.Parcel;
import android.os.Parcelable;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's app-update and app-recommendation answer: categories, recommended categories and when and how often to show them.
 */
public class AppUpInfo extends BasicInfo {

    private int mType;
    private long mRequestId;
    private String mNetworkMonitorInfo;
    private int mShowCase;
    private int mShowType;
    private int mShowTimes;
    private List<AppUpShowPeriod> mShowPeriods;
    private List<AppUpCtgInfo> mCtgInfos;
    private List<AppUpRcmdCtgInfo> mRcmdCtgInfos;

    public AppUpInfo() {
    }

    /**
     * A copy of another AppUpInfo.
     */
    public AppUpInfo(AppUpInfo other) {
        // The base fields are left to BasicInfo's copy constructor.
        super(other);
        mType = other.mType;
        mRequestId = other.mRequestId;
        mNetworkMonitorInfo = other.mNetworkMonitorInfo;
        mShowCase = other.mShowCase;
        mShowType = other.mShowType;
        mShowTimes = other.mShowTimes;
        // Each list is a new ArrayList over the same elements. The copy's lists can be changed on
        // their own, while the period and category objects inside stay shared with the original.
        mShowPeriods = other.mShowPeriods == null ? null : new ArrayList<AppUpShowPeriod>(other.mShowPeriods);
        mCtgInfos = other.mCtgInfos == null ? null : new ArrayList<AppUpCtgInfo>(other.mCtgInfos);
        mRcmdCtgInfos = other.mRcmdCtgInfos == null ? null : new ArrayList<AppUpRcmdCtgInfo>(other.mRcmdCtgInfos);
    }

    protected AppUpInfo(Parcel in) {
        // Must come first, because writeToParcel writes the BasicInfo part before these fields and
        // reads have to follow the same order.
        super(in);
        mType = in.readInt();
        mRequestId = in.readLong();
        mNetworkMonitorInfo = in.readString();
        mShowCase = in.readInt();
        mShowType = in.readInt();
        mShowTimes = in.readInt();
        // A null list was written as -1 and comes back null; an empty list comes back empty.
        mShowPeriods = in.createTypedArrayList(AppUpShowPeriod.CREATOR);
        mCtgInfos = in.createTypedArrayList(AppUpCtgInfo.CREATOR);
        mRcmdCtgInfos = in.createTypedArrayList(AppUpRcmdCtgInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mType);
        dest.writeLong(mRequestId);
        dest.writeString(mNetworkMonitorInfo);
        dest.writeInt(mShowCase);
        dest.writeInt(mShowType);
        dest.writeInt(mShowTimes);
        dest.writeTypedList(mShowPeriods);
        dest.writeTypedList(mCtgInfos);
        dest.writeTypedList(mRcmdCtgInfos);
    }

    public static final Creator<AppUpInfo> CREATOR = new Creator<AppUpInfo>() {
        @Override
        public AppUpInfo createFromParcel(Parcel in) {
            return new AppUpInfo(in);
        }

        @Override
        public AppUpInfo[] newArray(int size) {
            return new AppUpInfo[size];
        }
    };

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    public String getNetworkMonitorInfo() {
        return mNetworkMonitorInfo;
    }

    public void setNetworkMonitorInfo(String networkMonitorInfo) {
        mNetworkMonitorInfo = networkMonitorInfo;
    }

    public int getShowCase() {
        return mShowCase;
    }

    public void setShowCase(int showCase) {
        mShowCase = showCase;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public int getShowTimes() {
        return mShowTimes;
    }

    public void setShowTimes(int showTimes) {
        mShowTimes = showTimes;
    }

    public List<AppUpShowPeriod> getShowPeriods() {
        return mShowPeriods;
    }

    public void setShowPeriods(List<AppUpShowPeriod> showPeriods) {
        mShowPeriods = showPeriods;
    }

    public List<AppUpCtgInfo> getCtgInfos() {
        return mCtgInfos;
    }

    public void setCtgInfos(List<AppUpCtgInfo> ctgInfos) {
        mCtgInfos = ctgInfos;
    }

    public List<AppUpRcmdCtgInfo> getRcmdCtgInfos() {
        return mRcmdCtgInfos;
    }

    public void setRcmdCtgInfos(List<AppUpRcmdCtgInfo> rcmdCtgInfos) {
        mRcmdCtgInfos = rcmdCtgInfos;
    }

    /**
     * True when the answer has neither categories nor recommended categories.
     */
    public boolean isEmpty() {
        // Null and empty count the same. One category in either list makes the answer non-empty;
        // show periods, show settings and the request id are not checked. For example, mCtgInfos
        // null and mRcmdCtgInfos with one item gives false.
        return (mCtgInfos == null || mCtgInfos.isEmpty()) && (mRcmdCtgInfos == null || mRcmdCtgInfos.isEmpty());
    }
}
