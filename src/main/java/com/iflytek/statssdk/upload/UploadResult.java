/*
 * Holds the logs carried by one upload, which the caller then removes from storage, and whether
 * any of them is a stats log.
 */
package com.iflytek.statssdk.upload;

import com.iflytek.statssdk.entity.LogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次上传所带的日志，上传成功后从存储中移除
 */
public class UploadResult {

    public final List<LogEntity> uploadedLogs;

    /** 是否带有统计日志 */
    public boolean hasStatLog;

    public UploadResult(List<LogEntity> logs) {
        uploadedLogs = logs == null ? new ArrayList<LogEntity>() : new ArrayList<LogEntity>(logs);
    }
}
