/*
 * Base for collected log records: each holds a creation time in milliseconds and its local
 * database id. Subclasses turn themselves into JSON and a map and fill their fields back from
 * JSON. The helpers here format times, strip separators that would break the "key:value;" text
 * form, and parse that form into a sorted map.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 日志基类：创建时间、本地库id，以及 "key:value;" 文本与键值对之间的转换
 */
public abstract class BaseLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Millisecond precision, used by getFormatTime.
     */
    protected static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /** 创建时间，毫秒 */
    protected long mCreateTime;

    /** 本地数据库中的id */
    protected long mSQLId;

    /** 无法按 JSON 解析的文本，按 "key:value;" 解析后的结果 */
    protected TreeMap<String, String> mLogMap;

    /**
     * Stamped with wall-clock time at construction; reset stamps it again.
     */
    public BaseLog() {
        mCreateTime = System.currentTimeMillis();
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public long getSQLId() {
        return mSQLId;
    }

    public void setSQLId(long id) {
        mSQLId = id;
    }

    /**
     * @return "yyyy-MM-dd HH:mm:ss.SSS"
     */
    public String getFormatTime(long time) {
        // A new formatter each call, so no formatter instance is shared between threads; it uses
        // the device's default locale and time zone.
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 去掉会破坏 "key:value;" 格式的分号和换行
     */
    public String patternFilter(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // "\r\n" is replaced before the single characters so it becomes one space, not two; for
        // example "a;b\r\nc" becomes "a,b c".
        return text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ').replace(';', ',');
    }

    /**
     * 解析 "key:value;key:value;"，值中可含冒号（只按第一个冒号切分）
     */
    public TreeMap<String, String> reverseString(String infoString) {
        TreeMap<String, String> tree = new TreeMap<String, String>();
        if (TextUtils.isEmpty(infoString)) {
            return tree;
        }
        // The split drops trailing empty pieces, so a closing ";" adds nothing.
        for (String pair : infoString.split(";")) {
            int index = pair.indexOf(':');
            // Pieces with no colon or with an empty key are skipped; for example "k:v:w;x;" gives
            // {k="v:w"}. The key is trimmed but the value is not, and a repeated key keeps its
            // last value.
            if (index > 0) {
                tree.put(pair.substring(0, index).trim(), pair.substring(index + 1));
            }
        }
        return tree;
    }

    public abstract String toJson();

    public abstract void fillJson(String jsonString);

    public abstract Map<String, String> toMap();

    /**
     * Besides a new time and a cleared id, drops the parsed map so stale values are not read
     * again.
     */
    public void reset() {
        mCreateTime = System.currentTimeMillis();
        mSQLId = 0;
        mLogMap = null;
    }
}
