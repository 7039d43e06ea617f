package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One expression pack (or picture) offered by the server: the picture data with its description,
 * backup link and version.
 */
public class NetExpressionInfoItem extends ExpPictureData {

    public static final Parcelable.Creator<NetExpressionInfoItem> CREATOR = new Parcelable.Creator<NetExpressionInfoItem>() {
        @Override
        public NetExpressionInfoItem createFromParcel(Parcel in) {
            return new NetExpressionInfoItem(in);
        }

        @Override
        public NetExpressionInfoItem[] newArray(int size) {
            return new NetExpressionInfoItem[size];
        }
    };

    private String mDesc;
    private String mBackupLinkUrl;
    private int mVersion;

    public NetExpressionInfoItem() {
    }

    public NetExpressionInfoItem(Parcel in) {
        super(in);
        mDesc = in.readString();
        mBackupLinkUrl = in.readString();
        mVersion = in.readInt();
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getBackupLinkUrl() {
        return mBackupLinkUrl;
    }

    public void setBackupLinkUrl(String backupLinkUrl) {
        mBackupLinkUrl = backupLinkUrl;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * The item as JSON, handed with its download so the finished file can be installed with it.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", getId());
            json.put("resid", getResId());
            json.put("name", getName());
            json.put("desc", mDesc);
            json.put("preurl", getPreUrl());
            json.put("linkurl", getLinkUrl());
            json.put("backuplinkurl", mBackupLinkUrl);
            json.put("version", mVersion);
            json.put("source", getSource());
        } catch (JSONException e) {
            // put fails only for non-finite numbers, which none of these are
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mDesc);
        dest.writeString(mBackupLinkUrl);
        dest.writeInt(mVersion);
    }
}
