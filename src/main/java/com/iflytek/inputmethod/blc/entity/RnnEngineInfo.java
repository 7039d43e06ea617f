/*
 * Plain holder for one engine package offered by the server: two links plus two integer version
 * parts, set and read through accessors with no checks.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * An RNN/AI engine offered by the server: download link, backup link, version and sub-version.
 */
public class RnnEngineInfo {

    private String mDownUrl;
    /**
     * A second link kept beside mDownUrl; nothing here picks between them.
     */
    private String mBackupDownUrl;
    /**
     * Both version parts are ints that stay 0 until set; this class does not compare them.
     */
    private int mVersionCode;
    private int mSubVersion;

    public RnnEngineInfo() {
    }

    public String getDownUrl() {
        return mDownUrl;
    }

    public void setDownUrl(String downUrl) {
        mDownUrl = downUrl;
    }

    public String getBackupDownUrl() {
        return mBackupDownUrl;
    }

    public void setBackupDownUrl(String backupDownUrl) {
        mBackupDownUrl = backupDownUrl;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public int getSubVersion() {
        return mSubVersion;
    }

    public void setSubVersion(int subVersion) {
        mSubVersion = subVersion;
    }
}
