/*
 * Defines the operations on one log table: insert and migrate, delete and update by a where clause
 * with its arguments, budgeted queries, expiry and counting by importance. Its two defaults assume
 * a table that deletes logs once they are sent. countUnsent equals the total per importance, and
 * markFlagged turns a comma-separated id list into a delete. A table that keeps history can
 * override both.
 */
package com.iflytek.statssdk.storage.log;

import com.iflytek.statssdk.storage.budget.ByteBudget;

import java.util.List;

/**
 * 一张日志表的操作
 *
 * @param <T> 日志实体
 */
public interface LogStore<T> {

    String tableName();

    void insertLogs(List<T> logs);

    int migrateLogs(List<T> logs);

    /**
     * @param selection 第一个为条件语句，其余为参数
     */
    void delete(String... selection);

    void update(T log, String... selectionClips);

    /**
     * @param limit 最大条数，-1 不限
     */
    List<T> query(int limit, ByteBudget budget, String... selectionClips);

    void deleteExpired();

    int countImportance(int importance);

    /**
     * 未发送的条数；普通表中的日志发送后即删除，与总数相同
     */
    default int countUnsent(int importance) {
        return countImportance(importance);
    }

    /**
     * 标记日志已发送；普通表直接删除
     *
     * @param identities 逗号分隔的日志id
     */
    default void markFlagged(T log, String... identities) {
        // Only identities[0] is used; null or an empty array does nothing.
        if (identities == null || identities.length <= 0) {
            return;
        }
        // For example "5, 7" splits into two ids, producing "id in (?,?)" with arguments "5" and
        // "7" once each is trimmed.
        String[] ids = identities[0].split(",");
        StringBuilder where = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(")");
        // delete expects the where clause first and its arguments after it, so the array holds one
        // more slot than there are ids.
        String[] selection = new String[ids.length + 1];
        selection[0] = where.toString();
        for (int i = 0; i < ids.length; i++) {
            selection[i + 1] = ids[i].trim();
        }
        delete(selection);
    }

    /**
     * 是否保留历史（过期前不删除）
     */
    boolean keepsHistory();
}
