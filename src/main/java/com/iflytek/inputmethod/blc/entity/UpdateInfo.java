/*
 * Holds the server's update answer and moves it between processes and storage in one JSON form.
 * serialize writes every field under a fixed key, and fromJson reads the same keys back, so the
 * Parcel path and deserialize share that format. writeToParcel appends the JSON string after the
 * BasicInfo part, and the Parcel constructor reads the two in the same order. mUpdateType is kept
 * non-null by its default, by setUpdateType and by fromJson, and serialize relies on that when it
 * calls name().
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a version check: the update type, the new version with its text, the
 * download link (and a backup link), the file size and MD5, and where and how to offer it.
 */
public class UpdateInfo extends BasicInfo {

    /**
     * Never null: serialize calls name() on it, and both the setter and fromJson fall back to
     * NoNeed.
     */
    private UpdateType mUpdateType = UpdateType.NoNeed;
    private String mUpdateInfo;
    private String mUpdateVersion;
    private String mDownloadUrl;
    private String mBackupDownloadUrl;
    private String mUpdateDetail;
    private String mAssistantUrl;
    private float mAssistantVersion;
    private int mThirdAssistant;
    /**
     * Starts at 2002, and fromJson falls back to the same value when "showId" is absent.
     */
    private int mShowId = 2002;
    private int mDownloadCtrl;
    private long mFileSize;
    private String mFileCheck;

    public UpdateInfo() {
    }

    /**
     * Reads the BasicInfo part first, then the JSON string that writeToParcel wrote. fromJson's
     * result is ignored here, so a null or unreadable string leaves every field at its default.
     */
    protected UpdateInfo(Parcel in) {
        super(in);
        fromJson(in.readString(), this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The string also carries successful, status and desc. On reading, fromJson sets those
        // base fields again from the JSON copy after super(in).
        dest.writeString(serialize());
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    /**
     * All fields as one JSON string, for the settings.
     */
    public String serialize() {
        JSONObject json = new JSONObject();
        // org.json's put removes the key when the value is null. Null strings are therefore left
        // out and come back as null through optString(key, null), not as the text "null".
        try {
            json.put("successful", mSuccessful);
            json.put("status", mStatusCode);
            json.put("desc", mDesc);
            json.put("type", mUpdateType.name());
            json.put("info", mUpdateInfo);
            json.put("version", mUpdateVersion);
            json.put("url", mDownloadUrl);
            json.put("backupUrl", mBackupDownloadUrl);
            json.put("detail", mUpdateDetail);
            json.put("assistantUrl", mAssistantUrl);
            // The float is widened to double, and fromJson narrows it back. For example, 1.5f is
            // stored as 1.5 and read back as 1.5f.
            json.put("assistantVersion", (double) mAssistantVersion);
            json.put("thirdAssistant", mThirdAssistant);
            json.put("showId", mShowId);
            json.put("downloadCtrl", mDownloadCtrl);
            json.put("fileSize", mFileSize);
            json.put("fileCheck", mFileCheck);
        } catch (JSONException e) {
            // keys are never null
        }
        // put(String, double) throws for a NaN or infinite value, so here only the assistant
        // version can raise JSONException. In that case the keys after it are missing from the
        // string.
        return json.toString();
    }

    /**
     * An info from {@link #serialize()}, or null when the text is not one.
     */
    public static UpdateInfo deserialize(String text) {
        UpdateInfo info = new UpdateInfo();
        // Returns the filled instance only when the text parsed as a JSON object; otherwise
        // returns null and drops the partly built instance.
        return fromJson(text, info) ? info : null;
    }

    private static boolean fromJson(String text, UpdateInfo info) {
        // Null text counts as unreadable, so deserialize(null) returns null.
        if (text == null) {
            return false;
        }
        try {
            // Only this constructor can throw. The opt calls below return their fallbacks for
            // missing or mistyped keys, so once the object parses, every field is set and the
            // result is true.
            JSONObject json = new JSONObject(text);
            info.mSuccessful = json.optBoolean("successful");
            info.mStatusCode = json.optString("status", null);
            info.mDesc = json.optString("desc", null);
            try {
                // valueOf needs the exact constant name that serialize writes. "Force" gives
                // Force, while "force" or "3" throws and falls back to NoNeed. The fallback passed
                // to optString is never null, so valueOf never sees null.
                info.mUpdateType = UpdateType.valueOf(json.optString("type", UpdateType.NoNeed.name()));
            } catch (IllegalArgumentException e) {
                info.mUpdateType = UpdateType.NoNeed;
            }
            info.mUpdateInfo = json.optString("info", null);
            info.mUpdateVersion = json.optString("version", null);
            info.mDownloadUrl = json.optString("url", null);
            info.mBackupDownloadUrl = json.optString("backupUrl", null);
            info.mUpdateDetail = json.optString("detail", null);
            info.mAssistantUrl = json.optString("assistantUrl", null);
            info.mAssistantVersion = (float) json.optDouble("assistantVersion", 0);
            info.mThirdAssistant = json.optInt("thirdAssistant");
            info.mShowId = json.optInt("showId", 2002);
            info.mDownloadCtrl = json.optInt("downloadCtrl");
            info.mFileSize = json.optLong("fileSize");
            info.mFileCheck = json.optString("fileCheck", null);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public UpdateType getUpdateType() {
        return mUpdateType;
    }

    public void setUpdateType(UpdateType updateType) {
        // Maps null to NoNeed so the field stays non-null for serialize.
        mUpdateType = updateType == null ? UpdateType.NoNeed : updateType;
    }

    public String getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        mUpdateInfo = updateInfo;
    }

    public String getUpdateVersion() {
        return mUpdateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        mUpdateVersion = updateVersion;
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

    public String getUpdateDetail() {
        return mUpdateDetail;
    }

    public void setUpdateDetail(String updateDetail) {
        mUpdateDetail = updateDetail;
    }

    public String getAssistantUrl() {
        return mAssistantUrl;
    }

    public void setAssistantUrl(String assistantUrl) {
        mAssistantUrl = assistantUrl;
    }

    public float getAssistantVersion() {
        return mAssistantVersion;
    }

    public void setAssistantVersion(float assistantVersion) {
        mAssistantVersion = assistantVersion;
    }

    public int getThirdAssistant() {
        return mThirdAssistant;
    }

    public void setThirdAssistant(int thirdAssistant) {
        mThirdAssistant = thirdAssistant;
    }

    public int getShowId() {
        return mShowId;
    }

    public void setShowId(int showId) {
        mShowId = showId;
    }

    public int getDownloadCtrl() {
        return mDownloadCtrl;
    }

    public void setDownloadCtrl(int downloadCtrl) {
        mDownloadCtrl = downloadCtrl;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public String getFileCheck() {
        return mFileCheck;
    }

    public void setFileCheck(String fileCheck) {
        mFileCheck = fileCheck;
    }
}
