/*
 * Builds a plugin summary from a protobuf PluginResItem of the server's answer and carries it
 * across processes as a Parcelable. The protobuf constructor fills the inherited summary through
 * its setters and copies the server-only fields directly. After construction those fields are only
 * read, since this class gives them getters but no setters. The Parcel constructor and
 * writeToParcel extend PluginSummary's parcel format by appending fourteen fields in one fixed
 * order, so both must change together.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.blc.pb.nano.PluginProtos;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;

/**
 * A plugin offered by the operation server: the plugin summary (id, name, version, type,
 * description) with what only the server gives: links, package, sizes, show version, update
 * text, its index in the list and its promotion period.
 */
public class NetPluginSummary extends PluginSummary {

    /**
     * Android looks up the CREATOR of the class being unparceled, so this one is what brings the
     * extra fields back.
     */
    public static final Parcelable.Creator<NetPluginSummary> CREATOR = new Parcelable.Creator<NetPluginSummary>() {
        @Override
        public NetPluginSummary createFromParcel(Parcel in) {
            return new NetPluginSummary(in);
        }

        @Override
        public NetPluginSummary[] newArray(int size) {
            return new NetPluginSummary[size];
        }
    };

    private String mBasicDesc;
    private String mUpdateDesc;
    private String mShowVersion;
    private String mPackageName;
    /**
     * The same value is passed to setSupportSDKApiLevel in the protobuf constructor and is also
     * kept here.
     */
    private int mApiLevel;
    private String mDownloadUrl;
    private String mBackupDownloadUrl;
    private String mPreviewLinkurl;
    /**
     * The server's size string, not a byte count; parsing it is left to the caller.
     */
    private String mSize;
    private String mUpTime;
    /**
     * The item's position as given in the server's answer, not where it sits in any local list.
     */
    private int mIndex;
    private int mAttritype;
    /**
     * Promotion period bounds from the server, held as longs, so values needing more than 32 bits
     * fit.
     */
    private long mAttriStartTime;
    private long mAttriEndTime;

    public NetPluginSummary() {
    }

    /**
     * The summary of one plugin item of the server's answer.
     */
    public NetPluginSummary(PluginProtos.PluginResItem item) {
        // Inherited fields go through the superclass setters; item.apiLevel feeds both the SDK
        // level there and mApiLevel below.
        setPluginId(item.resId);
        setPluginName(item.name);
        setPluginDesc(item.desc);
        setPluginVersion(item.version);
        setPluginType(item.pluginType);
        setSupportSDKApiLevel(item.apiLevel);
        setIsAutoInstall(item.autoInstall);
        mBasicDesc = item.basicDesc;
        mUpdateDesc = item.updateDesc;
        mShowVersion = item.showVersion;
        mPackageName = item.packageName;
        mApiLevel = item.apiLevel;
        // The protobuf's linkUrl and backupLinkUrl become the download and backup download URLs.
        mDownloadUrl = item.linkUrl;
        mBackupDownloadUrl = item.backupLinkUrl;
        mPreviewLinkurl = item.previewLinkUrl;
        mSize = item.size;
        mUpTime = item.upTime;
        mIndex = item.index;
        mAttritype = item.attriType;
        mAttriStartTime = item.attriStartTime;
        mAttriEndTime = item.attriEndTime;
    }

    public NetPluginSummary(Parcel in) {
        // PluginSummary's fields come first because writeToParcel calls super before writing its
        // own.
        super(in);
        mBasicDesc = in.readString();
        mUpdateDesc = in.readString();
        mShowVersion = in.readString();
        mPackageName = in.readString();
        mApiLevel = in.readInt();
        mDownloadUrl = in.readString();
        mBackupDownloadUrl = in.readString();
        mPreviewLinkurl = in.readString();
        mSize = in.readString();
        mUpTime = in.readString();
        mIndex = in.readInt();
        mAttritype = in.readInt();
        // Read as longs to match writeLong; reading them as ints would shift everything after
        // them.
        mAttriStartTime = in.readLong();
        mAttriEndTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mBasicDesc);
        dest.writeString(mUpdateDesc);
        dest.writeString(mShowVersion);
        dest.writeString(mPackageName);
        dest.writeInt(mApiLevel);
        dest.writeString(mDownloadUrl);
        dest.writeString(mBackupDownloadUrl);
        dest.writeString(mPreviewLinkurl);
        dest.writeString(mSize);
        dest.writeString(mUpTime);
        dest.writeInt(mIndex);
        dest.writeInt(mAttritype);
        dest.writeLong(mAttriStartTime);
        dest.writeLong(mAttriEndTime);
    }

    public String getBasicDesc() {
        return mBasicDesc;
    }

    public String getUpdateDesc() {
        return mUpdateDesc;
    }

    public String getShowVersion() {
        return mShowVersion;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getApiLevel() {
        return mApiLevel;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getBackupDownloadUrl() {
        return mBackupDownloadUrl;
    }

    public String getPreviewLinkurl() {
        return mPreviewLinkurl;
    }

    public String getSize() {
        return mSize;
    }

    public String getUpTime() {
        return mUpTime;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getAttritype() {
        return mAttritype;
    }

    public long getAttriStartTime() {
        return mAttriStartTime;
    }

    public long getAttriEndTime() {
        return mAttriEndTime;
    }
}
