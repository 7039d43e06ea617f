/*
 * Defines the log storage the upload path uses. Saving is by event type. Reads come either by
 * storage type, timeliness set and importance, or by event type and importance, each capped by a
 * minimum count and a byte budget. Removal works from an upload result once the upload succeeds.
 */
package com.iflytek.statssdk.storage.store;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.budget.ByteBudget;
import com.iflytek.statssdk.upload.UploadResult;

import java.util.List;
import java.util.Set;

/**
 * 日志存储
 */
public interface LogStorage {

    void saveLogs(String eventType, List<LogEntity> logs);

    /**
     * @return 待上传的日志总数
     */
    int getLogCount();

    /**
     * 按存储类型、及时性和重要度取待上传的日志，旧的在前
     */
    List<LogEntity> queryLogs(int storageType, Set<Integer> timelys, int importance, int minCount, ByteBudget budget);

    /**
     * 按日志类型和重要度取待上传的日志
     */
    List<LogEntity> queryEventLogs(String eventType, int importance, int minCount, ByteBudget budget);

    /**
     * 上传成功后移除已上传的日志
     */
    void removeUploadedLogs(UploadResult result);
}
