/*
 * One task's state travels between the download service and its clients as a Parcel, whose field
 * order is fixed by writeToParcel and the Parcel constructor and extended by DownloadObserverInfo.
 * The flag set through setFlag drives the install, delete, cover and network checks, while
 * visibility and ranged transfer are copied from it into their own fields, which can later change
 * apart from the flag. Switching to a backup link keeps the first link in mOriginalUrl, and it
 * stays there after any number of switches.
 */
package com.iflytek.inputmethod.depend.download.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;

import java.io.File;

/**
 * One download task as the download service keeps it: what to fetch, where it lands, how far it
 * got, and the caller's flag and extras. The download service writes the public fields directly.
 */
public class DownloadInfo implements Parcelable {

    protected long mId;
    public int mType;
    protected String mTitle;
    public String mUrl;
    protected String mOriginalUrl;
    /**
     * True once setUseBackupUrl has run; nothing here resets it except the setters of a new
     * object.
     */
    protected boolean mNowUseBackupUrl;
    protected String mDesc;
    protected String mFileName;
    public String mFilePath;
    protected String mSpecifiedPath;
    public String mMimeType;
    public int mStatus;
    public int mErrorCode;
    protected String mErrorDetail;
    public long mTotalBytes;
    public long mCurrentBytes;
    public String mETag;
    public int mRetryCnt;
    protected String mRedirectUrl;
    protected long mLastDownloadTime;
    protected DownloadExtraBundle mExtra;
    /**
     * Raw DownloadFlag bits; mVisibility and mRange are copied from it by setFlag only.
     */
    protected int mFlag;
    protected boolean mVisibility;
    protected boolean mRange;

    public DownloadInfo() {
    }

    /**
     * A task read back from the task table.
     */
    public DownloadInfo(long id, int type, String title, String url, String desc, String fileName,
                        String filePath, String specifiedPath, String mimeType, int status, int errorCode,
                        long totalBytes, long currentBytes, String eTag, int retryCnt, String redirectUrl,
                        long lastDownloadTime, DownloadExtraBundle extra) {
        // Fields not taken here (original URL, backup state, error detail, flag, visibility,
        // range) keep their defaults of null, false or 0, so a task built this way has no network
        // bits until setFlag.
        mId = id;
        mType = type;
        mTitle = title;
        mUrl = url;
        mDesc = desc;
        mFileName = fileName;
        mFilePath = filePath;
        mSpecifiedPath = specifiedPath;
        mMimeType = mimeType;
        mStatus = status;
        mErrorCode = errorCode;
        mTotalBytes = totalBytes;
        mCurrentBytes = currentBytes;
        mETag = eTag;
        mRetryCnt = retryCnt;
        mRedirectUrl = redirectUrl;
        mLastDownloadTime = lastDownloadTime;
        mExtra = extra;
    }

    /**
     * A copy of another task.
     */
    public DownloadInfo(DownloadInfo other) {
        // The extra bundle is shared with the source, not copied, so putting a value into one
        // task's extras changes the other's too.
        this(other.mId, other.mType, other.mTitle, other.mUrl, other.mDesc, other.mFileName,
                other.mFilePath, other.mSpecifiedPath, other.mMimeType, other.mStatus, other.mErrorCode,
                other.mTotalBytes, other.mCurrentBytes, other.mETag, other.mRetryCnt, other.mRedirectUrl,
                other.mLastDownloadTime, other.mExtra);
        // These six fields are not arguments of the long constructor, so they are copied one by
        // one.
        mOriginalUrl = other.mOriginalUrl;
        mNowUseBackupUrl = other.mNowUseBackupUrl;
        mErrorDetail = other.mErrorDetail;
        mFlag = other.mFlag;
        mVisibility = other.mVisibility;
        mRange = other.mRange;
    }

    protected DownloadInfo(Parcel in) {
        // Each read must match writeToParcel in order and type; a new field goes at the same
        // position in both, before the net type DownloadObserverInfo appends.
        mId = in.readLong();
        mType = in.readInt();
        mTitle = in.readString();
        mUrl = in.readString();
        mOriginalUrl = in.readString();
        // Booleans travel as ints, nonzero meaning true.
        mNowUseBackupUrl = in.readInt() != 0;
        mDesc = in.readString();
        mFileName = in.readString();
        mFilePath = in.readString();
        mSpecifiedPath = in.readString();
        mMimeType = in.readString();
        mStatus = in.readInt();
        mErrorCode = in.readInt();
        mErrorDetail = in.readString();
        mTotalBytes = in.readLong();
        mCurrentBytes = in.readLong();
        mETag = in.readString();
        mRetryCnt = in.readInt();
        mRedirectUrl = in.readString();
        mLastDownloadTime = in.readLong();
        // readParcelable returns null when a null extra was written, and uses
        // DownloadExtraBundle's class loader to find its CREATOR.
        mExtra = in.readParcelable(DownloadExtraBundle.class.getClassLoader());
        mFlag = in.readInt();
        mVisibility = in.readInt() != 0;
        mRange = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeInt(mType);
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(mOriginalUrl);
        dest.writeInt(mNowUseBackupUrl ? 1 : 0);
        dest.writeString(mDesc);
        dest.writeString(mFileName);
        dest.writeString(mFilePath);
        dest.writeString(mSpecifiedPath);
        dest.writeString(mMimeType);
        dest.writeInt(mStatus);
        dest.writeInt(mErrorCode);
        dest.writeString(mErrorDetail);
        dest.writeLong(mTotalBytes);
        dest.writeLong(mCurrentBytes);
        dest.writeString(mETag);
        dest.writeInt(mRetryCnt);
        dest.writeString(mRedirectUrl);
        dest.writeLong(mLastDownloadTime);
        // writeParcelable records the bundle's class name before its JSON string, so a null extra
        // is carried as null.
        dest.writeParcelable(mExtra, flags);
        dest.writeInt(mFlag);
        dest.writeInt(mVisibility ? 1 : 0);
        dest.writeInt(mRange ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * The link the task had before it switched to its backup link, else null.
     */
    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public boolean isNowUseBackupUrl() {
        return mNowUseBackupUrl;
    }

    /**
     * Switches the task to its backup link; the first link stays as the original URL.
     */
    public void setUseBackupUrl(String backupUrl) {
        // Only the first switch saves the current link: with url A, switching to B stores A as
        // original, and a later switch to C keeps A.
        if (!mNowUseBackupUrl) {
            mOriginalUrl = mUrl;
        }
        mUrl = backupUrl;
        mNowUseBackupUrl = true;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    /**
     * The name of the file, from the path when no name was stored.
     */
    public String getFileName() {
        // A stored name wins; otherwise the last path segment is used, so path "/sdcard/dl/a.apk"
        // gives "a.apk"; with neither set, null.
        if (mFileName == null && mFilePath != null) {
            return new File(mFilePath).getName();
        }
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getSpecifiedPath() {
        return mSpecifiedPath;
    }

    public void setSpecifiedPath(String specifiedPath) {
        mSpecifiedPath = specifiedPath;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorDetail() {
        return mErrorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        mErrorDetail = errorDetail;
    }

    public long getTotleBytes() {
        return mTotalBytes;
    }

    public void setTotleBytes(long totalBytes) {
        mTotalBytes = totalBytes;
    }

    public long getCurrentBytes() {
        return mCurrentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        mCurrentBytes = currentBytes;
    }

    public String getETag() {
        return mETag;
    }

    public int getRetryCnt() {
        return mRetryCnt;
    }

    public void setRetryCnt(int retryCnt) {
        mRetryCnt = retryCnt;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public long getLastDownloadTime() {
        return mLastDownloadTime;
    }

    public void setLastDownloadTime(long lastDownloadTime) {
        mLastDownloadTime = lastDownloadTime;
    }

    public DownloadExtraBundle getExtra() {
        return mExtra;
    }

    public void setExtra(DownloadExtraBundle extra) {
        mExtra = extra;
    }

    public int getFlag() {
        return mFlag;
    }

    /**
     * Sets the caller's flag; visibility and ranged transfer follow its bits.
     */
    public void setFlag(int flag) {
        // Example: flag 0x2000A (FLAG_VISIBLE | FLAG_RANGE | NET_ONLY_WIFI) sets visibility and
        // range to true, and getSupportNetType then returns 0x20000.
        mFlag = flag;
        mVisibility = (flag & DownloadFlag.FLAG_VISIBLE) != 0;
        mRange = (flag & DownloadFlag.FLAG_RANGE) != 0;
    }

    /**
     * The network bits of the flag.
     */
    public int getSupportNetType() {
        // Keeps bits 16 to 23, so a flag of 0x40009 gives 0x40000 (NET_ALL).
        return mFlag & DownloadFlag.NET_MASK;
    }

    public boolean isVisibility() {
        return mVisibility;
    }

    public void setVisibility(boolean visibility) {
        // Overrides the value setFlag derived without touching mFlag; a later setFlag overwrites
        // it again.
        mVisibility = visibility;
    }

    public boolean isRange() {
        return mRange;
    }

    public void setRange(boolean range) {
        mRange = range;
    }

    public boolean isInstall() {
        // Install, delete and cover read mFlag each time, unlike visibility and range, so they
        // cannot be changed apart from the flag.
        return (mFlag & DownloadFlag.FLAG_INSTALL) != 0;
    }

    public boolean isDeleteDB() {
        return (mFlag & DownloadFlag.FLAG_DELETE_DB) != 0;
    }

    public boolean isCover() {
        return (mFlag & DownloadFlag.FLAG_COVER) != 0;
    }

    @Override
    public String toString() {
        // Prints only type, URL, status, error code and path; extras and byte counts are left out.
        return "DownloadInfo{type=" + mType + ", url=" + mUrl + ", status=" + mStatus
                + ", error=" + mErrorCode + ", path=" + mFilePath + "}";
    }
}
