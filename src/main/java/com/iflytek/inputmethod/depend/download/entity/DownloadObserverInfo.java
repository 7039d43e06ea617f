/*
 * Extends the parcelled task with one int of network type, written after every DownloadInfo field
 * and read back in the same place.
 */
package com.iflytek.inputmethod.depend.download.entity;

import android.os.Parcel;

/**
 * What observers of the download service see of a task: its info plus the network type it
 * may run on.
 */
public class DownloadObserverInfo extends DownloadInfo {

    private int mNetType;

    public DownloadObserverInfo() {
    }

    public DownloadObserverInfo(DownloadInfo info) {
        super(info);
        // Copying from another observer keeps its net type even if it was set apart from the flag;
        // from a plain task it takes the flag's network bits, so flag 0x20002 gives 0x20000.
        mNetType = info instanceof DownloadObserverInfo
                ? ((DownloadObserverInfo) info).mNetType : info.getSupportNetType();
    }

    protected DownloadObserverInfo(Parcel in) {
        super(in);
        mNetType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mNetType);
    }

    public static final Creator<DownloadObserverInfo> CREATOR = new Creator<DownloadObserverInfo>() {
        @Override
        public DownloadObserverInfo createFromParcel(Parcel in) {
            return new DownloadObserverInfo(in);
        }

        @Override
        public DownloadObserverInfo[] newArray(int size) {
            return new DownloadObserverInfo[size];
        }
    };

    public int getNetType() {
        return mNetType;
    }

    public void setNetType(int netType) {
        mNetType = netType;
    }
}
