/*
 * Base for the iFly data-collection logs, adding partner code, version, channel, top activity and
 * action on top of BaseLog. It also defines the key names that subclasses use in JSON, maps and
 * text. mVersion and mDf are static, so setting, resetting or restoring them on one log changes
 * them for every log. toString writes the shared key:value prefix, which reverseString later
 * strips back out of the parsed tree.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

import java.util.TreeMap;

/**
 * IFly日志基类
 */
public abstract class IFlyLog extends BaseLog {

    private static final long serialVersionUID = 3251437101258982786L;

    public static final String KEY_DF = "df";

    public static final String KEY_VERSION = "version";

    public static final String KEY_APCODE = "apcode";

    public static final String KEY_USEDAPP = "usedapp";

    public static final String KEY_ENGINE_TYPE = "enginetype";

    public static final String KEY_MSC_SID = "mscsid";

    protected static final String KEY_COUNT = "errorcount";

    protected static final String KEY_ACTION = "action";

    /**
     * Used by getAction when no action has been set; equals AsrUseLog.ACTION_ASR.
     */
    protected static final String DEFAULT_ACTION = "sendsms";

    public static final String KEY_SESS_MODE = "sessmode";

    /**
     * 合作商编码
     */
    protected String mApn;

    /**
     * 当前版本号
     */
    protected static String mVersion;

    /**
     * 渠道号
     */
    protected static String mDf;

    /**
     * 上报数据时的Activity
     */
    protected String mTopActivity;

    /**
     * 错误发生时的操作
     */
    protected String mAction;

    /**
     * Constructor
     */
    public IFlyLog() {
    }

    /**
     * 设置上报数据的Activity
     */
    public void setTopActivity(String topActivty) {
        this.mTopActivity = topActivty;
    }

    /**
     * 获取上报数据的Activity
     */
    public String getTopActivity() {
        return this.mTopActivity;
    }

    /**
     * 设置版本号
     */
    public void setVersion(String version) {
        // Writes the static field, changing the version seen by every log instance.
        mVersion = version;
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        return mVersion;
    }

    public String getAction() {
        // The default is stored, so the field stays non-null after the first call.
        if (mAction == null)
            mAction = DEFAULT_ACTION;

        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    @Override
    public String toString() {
        // Each pair ends with ';', so subclasses append their own pairs directly after this
        // prefix.
        return KEY_VERSION + ":" + getVersion() + ";" + KEY_APCODE + ":"
                + getApn() + ";" + KEY_DF + ":" + getDf() + ";" + KEY_USEDAPP
                + ":" + getTopActivity() + ";";
    }

    @Override
    public TreeMap<String, String> reverseString(String infoString) {
        TreeMap<String, String> tree = super.reverseString(infoString);

        if (tree != null && !tree.isEmpty()) {
            mApn = tree.get(KEY_APCODE);
            mDf = tree.get(KEY_DF);
            mVersion = tree.get(KEY_VERSION);
            mTopActivity = tree.get(KEY_USEDAPP);

            // Removing the environment keys means the tree returned to subclasses and to
            // CrashLog.fillJson no longer holds them.
            tree.remove(KEY_APCODE);
            tree.remove(KEY_DF);
            tree.remove(KEY_VERSION);
            tree.remove(KEY_USEDAPP);
        }
        return tree;
    }

    /**
     * 设置APN
     */
    public void setApn(String apn) {
        mApn = apn;
    }

    /**
     * 获取APN
     */
    public String getApn() {
        return this.mApn;
    }

    /**
     * 设置渠道号
     */
    public void setDf(String df) {
        // Writes the static field, so the channel changes for every log instance.
        mDf = df;
    }

    /**
     * 获取渠道号
     */
    public String getDf() {
        return mDf;
    }

    @Override
    public void reset() {
        super.reset();
        mTopActivity = null;
        // Nulls the static version and channel for all logs, not only this one.
        mVersion = null;
        mApn = null;
        mDf = null;
        mAction = null;
    }
}
