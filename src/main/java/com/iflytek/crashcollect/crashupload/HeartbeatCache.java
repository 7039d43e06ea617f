/*
 * Holds a lock, an empty linked list with a capacity constant of twelve, the context and an upload
 * request. Its sole method stores the request, which CrashUploadManager passes in at construction
 * and again from setCrashUpLoadRequest.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.Context;

import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;

import java.util.LinkedList;

/**
 *
 * 心跳缓存队列
 *
 */
public class HeartbeatCache {

    /**
     * 缓存心跳最大数量
     */
    private final int capacity = 12;

    /**
     * 心跳列表
     */
    private LinkedList<HeartbeatInfo> heartbeats;

    private Object lock;

    private CrashUpLoadRequest uploadRequest;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param context
     */
    public HeartbeatCache(Context context) {
        heartbeats = new LinkedList<HeartbeatInfo>();
        lock = new Object();
        this.context = context;
    }

    /**
     * 设置上传请求
     *
     * @param uploadRequest
     */
    public void setUploadRequest(CrashUpLoadRequest uploadRequest) {
        this.uploadRequest = uploadRequest;
    }
}
