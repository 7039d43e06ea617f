/*
 * Plain data holder for one server-offered skin, filled and read through its setters and getters,
 * with no checks or derived values. It is Serializable, so an instance can be written to and read
 * back from a Java object stream; every field takes part in that form.
 */
package com.iflytek.inputmethod.blc.entity;

import java.io.Serializable;

/**
 * One skin offered by the server: id, name, author, description, category, version, links and
 * the notice show id.
 */
public class NetworkSkinItem implements Serializable {

    /**
     * Fixed so that instances serialized earlier still read back after compatible edits to this
     * class; changing the value makes old serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String mResId;
    private String mSkinName;
    private String mAuthor;
    private String mSkinDesc;
    /**
     * Kept as a long, unlike the String ids beside it; it is 0 until set.
     */
    private long mClassId;
    private String mClassName;
    /**
     * A float, so two versions are compared numerically rather than as text.
     */
    private float mVersion;
    private String mDownloadUrl;
    /**
     * Stored next to mDownloadUrl as a second link; nothing here chooses between the two.
     */
    private String mBackupDownloadUrl;
    private String mPreviewUrl;
    private int mShowId;

    public NetworkSkinItem() {
    }

    public String getResId() {
        return mResId;
    }

    public void setResId(String resId) {
        mResId = resId;
    }

    public String getSkinName() {
        return mSkinName;
    }

    public void setSkinName(String skinName) {
        mSkinName = skinName;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    public String getSkinDesc() {
        return mSkinDesc;
    }

    public void setSkinDesc(String skinDesc) {
        mSkinDesc = skinDesc;
    }

    public long getClassId() {
        return mClassId;
    }

    public void setClassId(long classId) {
        mClassId = classId;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    public float getVersion() {
        return mVersion;
    }

    public void setVersion(float version) {
        mVersion = version;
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

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        mPreviewUrl = previewUrl;
    }

    public int getShowId() {
        return mShowId;
    }

    public void setShowId(int showId) {
        mShowId = showId;
    }
}
