/*
 * Per-network upload limits, checked before an upload and advanced by recordUpload after one.
 */
package com.iflytek.crashcollect.crashupload.strategy;

public interface UploadStrategy {
    public abstract boolean isFitTimes();

    public abstract boolean isFitDatas();

    public abstract boolean isFitTraffics();

    public abstract boolean isFitUploadOnlyWifi();

    public abstract void recordUpload(int trafficSize);
}
