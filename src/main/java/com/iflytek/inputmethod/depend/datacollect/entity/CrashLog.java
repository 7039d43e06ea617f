/*
 * Holds one captured crash: the exception text, page call chain, environment info, OS release and
 * user agent, plus a count that starts at 1. It serialises itself as a semicolon-separated
 * key:value line, and toJson returns that same line. fillJson first tries to parse JSON. If
 * parsing fails, it treats the text as that key:value line through reverseString, which passes
 * through IFlyLog to fill the shared and crash fields. getCompareStr builds a string that leaves
 * out time and environment.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 捕获异常数据
 */
public class CrashLog extends IFlyLog {

    private static final long serialVersionUID = 1L;

    private static final String KEY_OSID = "osid";

    private static final String KEY_UA = "ua";

    private static final String KEY_ERRORMSG = "errormsg";

    private static final String KEY_CALL = "call";

    private static final String KEY_SETUP = "setup";

    /**
     * Android Release号
     */
    private String mOSID;

    /**
     * UserAgent
     */
    private String mUserAgent;

    /**
     * 最后一个关键异常
     */
    private String mException;

    /**
     * 页面调用链
     */
    private String mCallList;

    /**
     * 环境信息
     */
    private String mSetupMsg;

    /**
     * 异常次数统计
     */
    private int mErrorCount = 1;

    public CrashLog() {
    }

    public CrashLog(String exception) {
        this.mException = exception;
    }

    /**
     * The count starts at 1 and appears in none of the text forms built here, so it only changes
     * through setCrashCount.
     */
    public int getCrashCount() {
        return mErrorCount;
    }

    public void setCrashCount(int errorCount) {
        this.mErrorCount = errorCount;
    }

    public String getCallList() {
        return mCallList;
    }

    public void setCallList(String callList) {
        this.mCallList = callList;
    }

    public String getSetupMsg() {
        return mSetupMsg;
    }

    public void setSetupMsg(String setupMsg) {
        this.mSetupMsg = setupMsg;
    }

    public String getException() {
        return mException;
    }

    public String getOSID() {
        return mOSID;
    }

    public void setOSID(String osid) {
        mOSID = osid;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public void setException(String exception) {
        mException = exception;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The result looks like
        // createtime:...;version:...;apcode:...;df:...;usedapp:...;osid:...;ua:...;errormsg:...,
        // where the middle part comes from IFlyLog.toString.
        builder.append("createtime").append(":").append(getCreateTime())
               .append(";").append(super.toString()).append(KEY_OSID)
               .append(":").append(mOSID).append(";").append(KEY_UA).append(":")
               .append(mUserAgent).append(";").append(KEY_ERRORMSG).append(":")
               .append(mException);

        // Setup text is appended only when a call chain is present, and it is preceded by a line
        // break; with an empty call chain, both are dropped.
        if (!TextUtils.isEmpty(mCallList)) {
            builder.append(";").append(KEY_CALL).append(":").append(mCallList);
            if (!TextUtils.isEmpty(mSetupMsg)) {
                builder.append('\n');
                builder.append(";").append(KEY_SETUP).append(":").append(mSetupMsg);
            }
        }

        return builder.toString();
    }

    @Override
    public String toJson() {
        // Returns the key:value text rather than JSON, which is why fillJson falls back to
        // reverseString when JSON parsing fails.
        return toString();
    }

    @Override
    public void fillJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString))
            return;
        try {
            JSONObject json = new JSONObject(jsonString);
            mCreateTime = json.optLong("createtime");
            mVersion = json.optString(KEY_VERSION);
            mApn = json.optString(KEY_APCODE);
            mDf = json.optString(KEY_DF);
            mTopActivity = json.optString(KEY_USEDAPP);

            mOSID = json.optString(KEY_OSID);
            mUserAgent = json.optString(KEY_UA);
            mException = json.optString(KEY_ERRORMSG);
            mCallList = json.optString(KEY_CALL);
            mSetupMsg = json.optString(KEY_SETUP);
        } catch (JSONException e) {
            // Text that is not JSON is parsed as the key:value form, and the resulting tree is
            // kept in mLogMap.
            mLogMap = reverseString(jsonString);
        }
    }

    @Override
    public Map<String, String> toMap() {
        // Crash logs offer no map form, so callers get null.
        return null;
    }

    @Override
    public TreeMap<String, String> reverseString(String infoString) {
        TreeMap<String, String> tree = super.reverseString(infoString);

        // Only OS release, user agent and exception are restored from the text form; call chain
        // and setup are not.
        if (tree != null && !tree.isEmpty()) {
            mOSID = tree.get(KEY_OSID);
            mUserAgent = tree.get(KEY_UA);
            mException = tree.get(KEY_ERRORMSG);
        }
        return tree;
    }

    public String getCompareStr() {
        StringBuilder builder = new StringBuilder();
        // Uses the same conditions as toString, so two logs with the same exception, call chain
        // and setup give equal strings whatever their time or device.
        builder.append(mException);

        if (!TextUtils.isEmpty(mCallList)) {
            builder.append(mCallList);
            if (!TextUtils.isEmpty(mSetupMsg)) {
                builder.append(mSetupMsg);
            }
        }
        return builder.toString();
    }
}
