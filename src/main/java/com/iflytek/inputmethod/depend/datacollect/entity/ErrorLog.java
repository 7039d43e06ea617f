/*
 * Records one dictation error (time, numeric code, detail text, session mode, engine type and sid)
 * along with the environment fields from IFlyLog. toJson and toMap emit the same keys and pass the
 * detail through patternFilter. fillJson reads that JSON back and sets both the creation time and
 * the error time from the errortime string. reverseString restores action, code and detail from
 * the key:value text that toString builds, and writeToParcel and the Parcel constructor share one
 * field order.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.ErrorLogCreator;

import com.iflytek.common.util.time.TimeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ASR错误日志数据单元
 */
public class ErrorLog extends IFlyLog implements Parcelable, Serializable {

    private static final long serialVersionUID = -5506248353246183359L;

    /**
     * 错误时间
     */
    private long mErrorTime;

    /**
     * 错误码
     */
    private int mErrorCode;

    /**
     * 错误详情
     */
    private String mErrorDetails;

    /**
     * 本次任务的Sid
     */
    private String mMscSid;

    private int mSessMode;

    private int mEngineType;

    private static final String KEY_ERROR_TIME = "errortime";

    private static final String KEY_ERRORCODE = "errorcode";

    private static final String KEY_ERRORMSG = "errormsg";

    public static final Parcelable.Creator<ErrorLog> CREATOR = new ErrorLogCreator();

    public ErrorLog() {
    }

    public void setErrorTime() {
        // Stamps the current wall-clock time in milliseconds.
        this.mErrorTime = System.currentTimeMillis();
    }

    public void setErrorTime(long errorTime) {
        this.mErrorTime = errorTime;
    }

    public long getErrorTime() {
        // A zero error time is replaced by the creation time and kept, so later calls return the
        // same value.
        if (this.mErrorTime == 0)
            this.mErrorTime = this.mCreateTime;
        return this.mErrorTime;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getErrorCode() {
        // Returned as text so toJson and toMap can use it directly; an unset code gives "0".
        return String.valueOf(this.mErrorCode);
    }

    public void setErrorDetails(String errorDetails) {
        this.mErrorDetails = errorDetails;
    }

    public String getErrorDetails() {
        return this.mErrorDetails;
    }

    public void setMscSid(String mscSid) {
        this.mMscSid = mscSid;
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Unlike AsrUseLog, the environment fields are written into the JSON itself.
            json.put(KEY_VERSION, getVersion());// 当前版本
            json.put(KEY_APCODE, getApn());// 合作商编码
            json.put(KEY_DF, getDf());// 渠道号
            json.put(KEY_USEDAPP, getTopActivity());// 顶层Activity
            json.put(KEY_ACTION, getAction());// 操作码
            json.put(KEY_ERROR_TIME, getFormatTime(getErrorTime()));// 错误发生时间
            json.put(KEY_ERRORCODE, getErrorCode());// 错误码
            // The filter is applied on each output path; mErrorDetails itself keeps the unfiltered
            // text.
            json.put(KEY_ERRORMSG, patternFilter(mErrorDetails));// 错误信息
            json.put(KEY_SESS_MODE, mSessMode);
            json.put(KEY_ENGINE_TYPE, mEngineType);
            // JSONObject.put with a null value leaves the key out, so an unset sid is missing from
            // the output rather than written as null.
            json.put(KEY_MSC_SID, mMscSid);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void fillJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString))
            return;
        try {
            JSONObject json = new JSONObject(jsonString);
            mVersion = json.optString(KEY_VERSION);
            mApn = json.optString(KEY_APCODE);
            mDf = json.optString(KEY_DF);
            mTopActivity = json.optString(KEY_USEDAPP);
            mAction = json.optString(KEY_ACTION);
            // One parsed timestamp sets both fields, so creation time and error time agree after a
            // reload.
            mCreateTime = mErrorTime = TimeUtils.getSimpleDateFormatTime(
                    "yyyy-MM-dd HH:mm:ss.SSS",
                    json.optString(KEY_ERROR_TIME));
            // optInt yields 0 when the key is absent or not a number.
            mErrorCode = json.optInt(KEY_ERRORCODE);
            mErrorDetails = json.optString(KEY_ERRORMSG);
            mSessMode = json.optInt(KEY_SESS_MODE);
            mEngineType = json.optInt(KEY_ENGINE_TYPE);
            mMscSid = json.optString(KEY_MSC_SID);
        } catch (JSONException e) {
        }
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();

        map.put(KEY_VERSION, getVersion());
        map.put(KEY_APCODE, getApn());
        map.put(KEY_DF, getDf());
        map.put(KEY_USEDAPP, getTopActivity());
        map.put(KEY_ACTION, getAction());
        map.put(KEY_ERROR_TIME, getFormatTime(getErrorTime()));
        map.put(KEY_ERRORCODE, getErrorCode());
        map.put(KEY_ERRORMSG, patternFilter(mErrorDetails));
        map.put(KEY_SESS_MODE, String.valueOf(mSessMode));
        map.put(KEY_ENGINE_TYPE, String.valueOf(mEngineType));
        map.put(KEY_MSC_SID, mMscSid);

        return map;
    }

    @Override
    public String toString() {
        return super.toString() + KEY_ACTION + ":" + getAction() + ";"
                + KEY_ERROR_TIME + ":" + getFormatTime(getErrorTime()) + ";"
                + KEY_ERRORCODE + ":" + getErrorCode() + ";" + KEY_ERRORMSG
                + ":" + patternFilter(mErrorDetails) + ";" + KEY_SESS_MODE
                + ":" + mSessMode + ";" + KEY_ENGINE_TYPE + ":" + mEngineType
                + ";" + KEY_MSC_SID + ":" + mMscSid;
    }

    @Override
    public TreeMap<String, String> reverseString(String infoString) {
        TreeMap<String, String> tree = super.reverseString(infoString);

        if (tree != null && !tree.isEmpty()) {
            mAction = tree.get(KEY_ACTION);
            // The errorcode entry must be present and numeric here, because Integer.valueOf throws
            // NumberFormatException otherwise.
            mErrorCode = Integer.valueOf(tree.get(KEY_ERRORCODE));
            mErrorDetails = tree.get(KEY_ERRORMSG);
        }
        return tree;
    }

    @Override
    public void setAction(String action) {
        mAction = action;
    }

    /**
     * Unlike IFlyLog.getAction, no default action is substituted, so an unset action stays null.
     */
    @Override
    public String getAction() {
        return mAction;
    }

    public void setSessMode(int sessMode) {
        mSessMode = sessMode;
    }

    public int getSessMode() {
        return mSessMode;
    }

    @Override
    public void reset() {
        super.reset();
        // Session mode, engine type and sid are left as they are.
        this.mErrorCode = 0;
        this.mErrorDetails = null;
        this.mErrorTime = 0;
    }

    public int getEngineType() {
        return mEngineType;
    }

    public void setEngineType(int engineType) {
        this.mEngineType = engineType;
    }

    // ------- Parcelable ------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match ErrorLog(Parcel). Only the inherited fields, code, detail and error
        // time are carried, so a copy read from a parcel has session mode and engine type at 0 and
        // sid null.
        dest.writeLong(mCreateTime);
        dest.writeLong(mSQLId);

        dest.writeString(mTopActivity);// 顶层Activity
        dest.writeString(mVersion);// 当前版本
        dest.writeString(mApn);// 合作商编码
        dest.writeString(mDf);// 渠道号
        dest.writeString(mAction);// 操作码

        dest.writeInt(mErrorCode);
        dest.writeString(mErrorDetails);
        dest.writeLong(mErrorTime);
    }

    public ErrorLog(Parcel source) {
        mCreateTime = source.readLong();
        mSQLId = source.readLong();

        mTopActivity = source.readString();// 顶层Activity
        // Reading overwrites the static version and channel values that every IFlyLog shares.
        mVersion = source.readString();// 当前版本
        mApn = source.readString();// 合作商编码
        mDf = source.readString();// 渠道号
        mAction = source.readString();// 操作码

        mErrorCode = source.readInt();
        mErrorDetails = source.readString();
        mErrorTime = source.readLong();
    }
}
