/*
 * Mutable holder for one dictionary offered by the server, filled field by field through setters
 * with no checks. Its strings stay null and its version 0 until set.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * One classified dictionary offered by the server.
 */
public class NetworkClassDictInfoItem {

    private String mDictId;
    private String mDictName;
    /**
     * An int, so versions compare numerically (version 10 is greater than 9), while the id stays a
     * string.
     */
    private int mDictVersion;
    private String mDownloadUrl;
    /**
     * A second address for the same dictionary next to mDownloadUrl; this class does not choose
     * between the two.
     */
    private String mBackupDownloadUrl;
    private String mDesc;

    public NetworkClassDictInfoItem() {
    }

    public String getDictId() {
        return mDictId;
    }

    public void setDictId(String dictId) {
        mDictId = dictId;
    }

    public String getDictName() {
        return mDictName;
    }

    public void setDictName(String dictName) {
        mDictName = dictName;
    }

    public int getDictVersion() {
        return mDictVersion;
    }

    public void setDictVersion(int dictVersion) {
        mDictVersion = dictVersion;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public String getBackupDownloadUrl() {
        return mBackupDownloadUrl;
    }

    public void setBackupDownloadUrl(String backupDownloadUrl) {
        mBackupDownloadUrl = backupDownloadUrl;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }
}
