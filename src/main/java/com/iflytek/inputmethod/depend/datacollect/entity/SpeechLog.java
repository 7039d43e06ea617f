/*
 * Extends the ASR usage log with the timing of one speech recognition session: network strength,
 * address type, how it ended, error code and detail, a series of stage timestamps, and the number
 * of result characters. The same fields move four ways: through a Parcel in a fixed order, into
 * JSON and a map through sessionInfo, and back from JSON by key. resetSessionInfo clears only the
 * values of one attempt, while reset also clears network strength, address type and end type, and
 * then the base fields. A new field has to be added to the Parcel constructor, writeToParcel,
 * sessionInfo, fillJson and the reset methods together.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.SpeechLogCreator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 语音输入的监控日志：一次识别会话各阶段的时间点、结果字数与错误
 */
public class SpeechLog extends AsrUseLog {

    private static final long serialVersionUID = 1L;

    private static final String KEY_NET_STRENGTH = "netstrength";
    private static final String KEY_ADDRESS_TYPE = "addresstype";
    private static final String KEY_SPEECH_TYPE = "speechtype";
    private static final String KEY_ERROR_CODE = "errorcode";
    private static final String KEY_ERROR_DETAIL = "errordetail";
    private static final String KEY_RECORD_START = "recordstart";
    private static final String KEY_RECORD_END = "recordend";
    private static final String KEY_RECORDER_OPEN = "recorderopen";
    private static final String KEY_FIRST_AUDIO = "firstaudio";
    private static final String KEY_VAD_CHECK = "vadcheck";
    private static final String KEY_SESSION_BEGIN = "sessionbegin";
    private static final String KEY_ADD_FIRST_DATA = "addfirstdata";
    private static final String KEY_ADD_DATA = "adddata";
    private static final String KEY_RESULT_TIME = "resulttime";
    private static final String KEY_CANCEL_TIME = "canceltime";
    private static final String KEY_RESULT_COUNT = "resultcount";

    /**
     * Built outside this class; the Parcel constructor below is the one that reads what
     * writeToParcel writes.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SpeechLog> CREATOR = new SpeechLogCreator();

    /**
     * Stored as given and written out unchanged.
     */
    protected int mNetStrength;
    /** 识别服务地址的类型 */
    protected int mSpeechAddressType;
    /** 结束方式：0 出错，1 正常，3 用户停止 */
    protected int mSpeechType;
    protected int mErrorCode;
    protected String mErrorDetail;
    protected long mRecorderOpenSuccess;
    protected long mFirstAudioDataTime;
    protected long mVadCheckTime;
    protected long mSessionBeginTime;
    protected long mAddFirstDataToMsc;
    protected long mAddDataToMscTime;
    protected long mSpeechResultTime;
    protected long mCancelTime;
    /** 识别结果的字数 */
    protected int mResultCount;

    public SpeechLog() {
    }

    /**
     * Reads the base fields first, then these fields in the same order and with the same types
     * that writeToParcel writes them; any mismatch shifts every later value.
     */
    public SpeechLog(Parcel source) {
        super(source);
        mNetStrength = source.readInt();
        mSpeechAddressType = source.readInt();
        mSpeechType = source.readInt();
        mErrorCode = source.readInt();
        mErrorDetail = source.readString();
        mRecorderOpenSuccess = source.readLong();
        mFirstAudioDataTime = source.readLong();
        mVadCheckTime = source.readLong();
        mSessionBeginTime = source.readLong();
        mAddFirstDataToMsc = source.readLong();
        mAddDataToMscTime = source.readLong();
        mSpeechResultTime = source.readLong();
        mCancelTime = source.readLong();
        mResultCount = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, matching the constructor, which reads the base class first.
        super.writeToParcel(dest, flags);
        dest.writeInt(mNetStrength);
        dest.writeInt(mSpeechAddressType);
        dest.writeInt(mSpeechType);
        dest.writeInt(mErrorCode);
        dest.writeString(mErrorDetail);
        dest.writeLong(mRecorderOpenSuccess);
        dest.writeLong(mFirstAudioDataTime);
        dest.writeLong(mVadCheckTime);
        dest.writeLong(mSessionBeginTime);
        dest.writeLong(mAddFirstDataToMsc);
        dest.writeLong(mAddDataToMscTime);
        dest.writeLong(mSpeechResultTime);
        dest.writeLong(mCancelTime);
        dest.writeInt(mResultCount);
    }

    public void setNetStrength(int netStrength) {
        mNetStrength = netStrength;
    }

    public void setSpeechAddressType(int type) {
        mSpeechAddressType = type;
    }

    public void setSpeechType(int type) {
        mSpeechType = type;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorDetail(String errorDetail) {
        mErrorDetail = errorDetail;
    }

    public void setRecorderOpenSuccess(long time) {
        mRecorderOpenSuccess = time;
    }

    public void setFirstAudioDataTime(long time) {
        mFirstAudioDataTime = time;
    }

    public void setVadCheckTime(long time) {
        mVadCheckTime = time;
    }

    public void setSessionBeginTime(long time) {
        mSessionBeginTime = time;
    }

    public void setAddFirstDataToMsc(long time) {
        mAddFirstDataToMsc = time;
    }

    public void setAddDataToMscTime(long time) {
        mAddDataToMscTime = time;
    }

    public void setSpeechResultTime(long time) {
        mSpeechResultTime = time;
    }

    public void setCancelTime(long time) {
        mCancelTime = time;
    }

    /**
     * Adds to the count rather than setting it, so each partial result adds its characters; for
     * example 3 and then 5 gives 8 until a reset.
     */
    public void addResultCount(int count) {
        mResultCount += count;
    }

    public int getResultCount() {
        return mResultCount;
    }

    /**
     * 重新开始一次会话（如重试）时清除会话内的时间点与结果字数
     */
    public void resetSessionInfo() {
        // The record start and end fields belong to the base class, but are cleared here because
        // each attempt has its own.
        mRecordStart = 0;
        mRecordEnd = 0;
        mRecorderOpenSuccess = 0;
        mFirstAudioDataTime = 0;
        mVadCheckTime = 0;
        mSessionBeginTime = 0;
        mAddFirstDataToMsc = 0;
        mAddDataToMscTime = 0;
        mSpeechResultTime = 0;
        mCancelTime = 0;
        mResultCount = 0;
        // The error is cleared too, so a retry that succeeds does not carry the earlier failure.
        mErrorCode = 0;
        mErrorDetail = null;
    }

    @Override
    public String toJson() {
        // Begins from the base JSON, and session keys added after it replace any base key of the
        // same name.
        String base = super.toJson();
        try {
            JSONObject json = base == null ? new JSONObject() : new JSONObject(base);
            for (Map.Entry<String, String> entry : sessionInfo().entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (JSONException e) {
            // A JSON error makes the whole result null, not just the base part.
            return null;
        }
    }

    @Override
    public void fillJson(String jsonString) {
        // The base class fills its fields first, even for an empty string.
        super.fillJson(jsonString);
        // An empty or null string leaves these fields unchanged.
        if (TextUtils.isEmpty(jsonString))
            return;
        try {
            // Only this parse can fail; the opt calls below give 0 for missing keys instead of
            // throwing, so bad text leaves every field here as it was.
            JSONObject json = new JSONObject(jsonString);
            mNetStrength = json.optInt(KEY_NET_STRENGTH);
            mSpeechAddressType = json.optInt(KEY_ADDRESS_TYPE);
            mSpeechType = json.optInt(KEY_SPEECH_TYPE);
            mErrorCode = json.optInt(KEY_ERROR_CODE);
            // A missing key gives null rather than an empty string.
            mErrorDetail = json.optString(KEY_ERROR_DETAIL, null);
            mRecordStart = json.optLong(KEY_RECORD_START);
            mRecordEnd = json.optLong(KEY_RECORD_END);
            mRecorderOpenSuccess = json.optLong(KEY_RECORDER_OPEN);
            mFirstAudioDataTime = json.optLong(KEY_FIRST_AUDIO);
            mVadCheckTime = json.optLong(KEY_VAD_CHECK);
            mSessionBeginTime = json.optLong(KEY_SESSION_BEGIN);
            mAddFirstDataToMsc = json.optLong(KEY_ADD_FIRST_DATA);
            mAddDataToMscTime = json.optLong(KEY_ADD_DATA);
            mSpeechResultTime = json.optLong(KEY_RESULT_TIME);
            mCancelTime = json.optLong(KEY_CANCEL_TIME);
            mResultCount = json.optInt(KEY_RESULT_COUNT);
        } catch (JSONException e) {
        }
    }

    @Override
    public Map<String, String> toMap() {
        // Session keys are added after the base ones and replace any base key of the same name.
        Map<String, String> map = super.toMap();
        map.putAll(sessionInfo());
        return map;
    }

    private Map<String, String> sessionInfo() {
        // Keeps the keys in the order written, so the JSON and the map list them the same way.
        Map<String, String> map = new java.util.LinkedHashMap<String, String>();
        map.put(KEY_NET_STRENGTH, String.valueOf(mNetStrength));
        map.put(KEY_ADDRESS_TYPE, String.valueOf(mSpeechAddressType));
        map.put(KEY_SPEECH_TYPE, String.valueOf(mSpeechType));
        map.put(KEY_ERROR_CODE, String.valueOf(mErrorCode));
        // Left out when null, so no "null" text is written.
        if (mErrorDetail != null) {
            // Semicolons and line breaks are replaced so the detail cannot split the "key:value;"
            // text.
            map.put(KEY_ERROR_DETAIL, patternFilter(mErrorDetail));
        }
        map.put(KEY_RECORD_START, String.valueOf(mRecordStart));
        map.put(KEY_RECORD_END, String.valueOf(mRecordEnd));
        map.put(KEY_RECORDER_OPEN, String.valueOf(mRecorderOpenSuccess));
        map.put(KEY_FIRST_AUDIO, String.valueOf(mFirstAudioDataTime));
        map.put(KEY_VAD_CHECK, String.valueOf(mVadCheckTime));
        map.put(KEY_SESSION_BEGIN, String.valueOf(mSessionBeginTime));
        map.put(KEY_ADD_FIRST_DATA, String.valueOf(mAddFirstDataToMsc));
        map.put(KEY_ADD_DATA, String.valueOf(mAddDataToMscTime));
        map.put(KEY_RESULT_TIME, String.valueOf(mSpeechResultTime));
        map.put(KEY_CANCEL_TIME, String.valueOf(mCancelTime));
        map.put(KEY_RESULT_COUNT, String.valueOf(mResultCount));
        return map;
    }

    @Override
    public void reset() {
        // The base class is reset first, then the fields here.
        super.reset();
        mNetStrength = 0;
        mSpeechAddressType = 0;
        mSpeechType = 0;
        // Clears the timestamps, the result count and the error, so after reset every field here
        // is zero or null.
        resetSessionInfo();
    }
}
