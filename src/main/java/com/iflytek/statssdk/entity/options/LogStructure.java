/*
 * Holds how one event type's logs are stored and sent: storage type, whether the log is kept as it
 * is, content type, and a pair of upload flags. All are set once in the constructor and have no
 * setters. getMime derives the MIME string from the content type and the event type.
 */
package com.iflytek.statssdk.entity.options;

import android.util.Pair;

/**
 * 日志数据结构体<p/>
 * 包括：存储类型，是否原样发送，内容类型，压缩与加密等
 */
public class LogStructure {
    public static final int CONTENT_TYPE_JSON = 0;
    public static final int CONTENT_TYPE_BIN = 1;
    private static final String MIME_PREFIX = "application/";
    private static final String MIME_JSON = MIME_PREFIX + "json";
    private String mEventType;
    private int mStorageType;
    private boolean mKeepLog;
    private int mContentType;
    private Pair<Boolean, Boolean> mUploadZipEncrypt;

    public LogStructure(String eventType, int storageType, boolean isKeepLog, int contentType, Pair<Boolean, Boolean> uploadZipEncrypt) {
        mEventType = eventType;
        mStorageType = storageType;
        mKeepLog = isKeepLog;
        mContentType = contentType;
        mUploadZipEncrypt = uploadZipEncrypt;
    }

    public int getStorageType() {
        return mStorageType;
    }

    public boolean isKeepLogAsItIs() {
        return mKeepLog;
    }

    public int getContentType() {
        return mContentType;
    }

    /**
     * Any content type other than CONTENT_TYPE_BIN yields "application/json". For binary, the
     * event type becomes the subtype, so "abc" gives "application/abc"; a null event type gives
     * "application/null" through string concatenation.
     */
    public String getMime() {
        return CONTENT_TYPE_BIN != mContentType ? MIME_JSON : MIME_PREFIX + mEventType;
    }

    public Pair<Boolean, Boolean> getUploadZipEncrypt() {
        return mUploadZipEncrypt;
    }
}
