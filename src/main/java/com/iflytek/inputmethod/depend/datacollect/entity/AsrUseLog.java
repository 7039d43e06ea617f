/*
 * Records one dictation session's timing and session settings as a log entry. It converts that
 * entry into JSON, a string map, a key:value text line and an Android Parcel. Setters fill the
 * session, recording and end timestamps, and getters derive durations from them. When a timestamp
 * is still 0, the getters fall back to the creation time. toJson and toMap emit the same keys,
 * fillJson reads start, end, mode, engine and sid back from that JSON, and writeToParcel and the
 * Parcel constructor must handle fields in the same order.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.AsrUseLogCreator;

import com.iflytek.common.util.time.TimeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听写使用日志数据单元
 */
public class AsrUseLog extends IFlyLog implements Parcelable, Serializable {

    private static final long serialVersionUID = 8843792744170780964L;

    /**
     * 使用模式：普通模式
     */
    public static final int MODE_NORMAL = 0;

    /**
     * 使用模式：重试模式
     */
    public static final int MODE_RETRY = 1;

    /**
     * Same text as IFlyLog.DEFAULT_ACTION, the action used when none is set.
     */
    public static final String ACTION_ASR = "sendsms";

    /**
     * Session start and end in milliseconds; 0 means unset, and getStartTime and getEndTime then
     * replace 0 with the creation time.
     */
    protected long mStartTime;

    protected long mEndTime;

    /**
     * Recording window bounds; they are read only through getRecordTime and the parcel, and reset
     * sets them back to 0.
     */
    protected long mRecordStart;

    protected long mRecordEnd;

    protected int mSessMode;

    protected int mEngineType;

    protected String mMscSid;

    private static final String KEY_STARTTIME = "starttime";

    private static final String KEY_ENDTIME = "endtime";

    private static final String KEY_RECORD_TIME = "recordtime";

    private static final String KEY_USE_TIME = "usetime";

    public static final Parcelable.Creator<AsrUseLog> CREATOR = new AsrUseLogCreator();

    public AsrUseLog() {
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    /**
     * The fallback is written back into the field, so after the first call the field is no longer
     * 0 and getUseTime also sees the creation time as the start.
     */
    public long getStartTime() {
        if (this.mStartTime == 0)
            this.mStartTime = this.mCreateTime;
        return this.mStartTime;
    }

    public long getUseTime() {
        // Reads the raw fields rather than the fallback getters, and a zero or negative span
        // becomes 0. Example: start 1000 and end 3500 give 2500; end 0 with start 1000 gives 0.
        return mEndTime <= mStartTime ? 0 : mEndTime - mStartTime;
    }

    public long getRecordTime() {
        // Same clamping as getUseTime: record start 200 and end 150 give 0, not -50.
        return mRecordEnd <= mRecordStart ? 0 : mRecordEnd - mRecordStart;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public long getEndTime() {
        if (this.mEndTime == 0)
            this.mEndTime = this.mCreateTime;
        return this.mEndTime;
    }

    public String getEndFormatTime() {
        // Returns null while the end time is unset, unlike getEndTime, which would substitute the
        // creation time.
        return this.mEndTime > 0 ? TimeUtils.getSimpleDateMillisFormatTime(this.mEndTime) : null;
    }

    public void setRecordStart(long recordStart) {
        this.mRecordStart = recordStart;
    }

    public void setRecordEnd(long recordEnd) {
        this.mRecordEnd = recordEnd;
    }

    public void setSessMode(int sessMode) {
        mSessMode = sessMode;
    }

    public int getSessMode() {
        return mSessMode;
    }

    public void setEngineType(int engineType) {
        mEngineType = engineType;
    }

    public int getEngineType() {
        return mEngineType;
    }

    public void setMscSid(String mscSid) {
        this.mMscSid = mscSid;
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ACTION, getAction());
            // Calling the getters here can fill an unset start or end with the creation time as a
            // side effect.
            json.put(KEY_STARTTIME, getFormatTime(getStartTime()));
            json.put(KEY_ENDTIME, getFormatTime(getEndTime()));
            json.put(KEY_RECORD_TIME, getRecordTime());
            json.put(KEY_USE_TIME, getUseTime());
            json.put(KEY_SESS_MODE, mSessMode);
            json.put(KEY_ENGINE_TYPE, mEngineType);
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
            mAction = json.optString(KEY_ACTION);
            // Only action, start, end, mode, engine and sid are read back; recordtime and usetime
            // are not stored, and durations are derived later from the restored fields. The
            // pattern has to match the text getFormatTime writes.
            mStartTime = TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm:ss.SSS",
                    json.optString(KEY_STARTTIME));
            mEndTime = TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm:ss.SSS",
                    json.optString(KEY_ENDTIME));
            mSessMode = json.optInt(KEY_SESS_MODE);
            mEngineType = json.optInt(KEY_ENGINE_TYPE);
            mMscSid = json.optString(KEY_MSC_SID);
        } catch (JSONException e) {
        }
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();

        map.put(KEY_ACTION, getAction());
        map.put(KEY_STARTTIME, getFormatTime(getStartTime()));
        map.put(KEY_ENDTIME, getFormatTime(getEndTime()));
        // Map values are strings, so the numbers are converted here, while toJson stores them as
        // JSON numbers.
        map.put(KEY_RECORD_TIME, String.valueOf(getRecordTime()));
        map.put(KEY_USE_TIME, String.valueOf(getUseTime()));
        map.put(KEY_SESS_MODE, String.valueOf(mSessMode));
        map.put(KEY_ENGINE_TYPE, String.valueOf(mEngineType));
        map.put(KEY_MSC_SID, mMscSid);

        return map;
    }

    @Override
    public String toString() {
        return super.toString() + KEY_ACTION + ":" + getAction() + ";"
                + KEY_STARTTIME + ":" + getFormatTime(getStartTime()) + ";"
                + KEY_ENDTIME + ":" + getFormatTime(getEndTime()) + ";"
                + KEY_RECORD_TIME + ":" + getRecordTime() + ";"
                + KEY_USE_TIME + ":" + getUseTime() + ";"
                + KEY_SESS_MODE + ":" + mSessMode + ";"
                + KEY_ENGINE_TYPE + ":" + mEngineType + ";"
                + KEY_MSC_SID + ":" + mMscSid;
    }

    // ------- Parcelable ------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with AsrUseLog(Parcel): any added or moved field must change
        // both methods at the same position.
        dest.writeLong(mCreateTime);
        dest.writeLong(mSQLId);

        dest.writeString(mTopActivity);// 顶层Activity
        dest.writeString(mVersion);// 当前版本
        dest.writeString(mApn);// 合作商编码
        dest.writeString(mDf);// 渠道号
        dest.writeString(mAction);// 操作码

        dest.writeLong(mRecordStart);
        dest.writeLong(mRecordEnd);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeInt(mSessMode);
        dest.writeInt(mEngineType);
        dest.writeString(mMscSid);
    }

    public AsrUseLog(Parcel source) {
        mCreateTime = source.readLong();
        mSQLId = source.readLong();

        mTopActivity = source.readString();// 顶层Activity
        // mVersion and mDf are static in IFlyLog, so reading a parcel overwrites the values that
        // every log shares.
        mVersion = source.readString();// 当前版本
        mApn = source.readString();// 合作商编码
        mDf = source.readString();// 渠道号
        mAction = source.readString();// 操作码

        mRecordStart = source.readLong();
        mRecordEnd = source.readLong();
        mStartTime = source.readLong();
        mEndTime = source.readLong();
        mSessMode = source.readInt();
        mEngineType = source.readInt();
        mMscSid = source.readString();
    }

    @Override
    public void reset() {
        // Only the four timestamps are cleared here; session mode, engine type and sid keep their
        // values.
        super.reset();
        this.mRecordStart = 0;
        this.mRecordEnd = 0;
        this.mStartTime = 0;
        this.mEndTime = 0;
    }

}
