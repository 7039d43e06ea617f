/*
 * Adds a batch of string-array rows and a target class to the base write task for bulk writes.
 */
package app;

import com.iflytek.sdk.dbcache.db.SqliteWriteHandler;

import java.util.Collection;

/**
 * WriteTask子类, 在基础对象之上 增加 批量写入项rows和Bean类字段
 */
public class BatchWriteTask extends WriteTask {
    /**
     * Holds the same handler that was passed to the base class.
     */
    final SqliteWriteHandler handler2;

    public Class<?> type;

    public Collection<String[]> rows;

    private BatchWriteTask(SqliteWriteHandler handler) {
        super(handler);
        handler2 = handler;
    }

    /**
     * The second argument is never read; it only selects this public constructor over the private
     * one.
     */
    public BatchWriteTask(SqliteWriteHandler handler, EmptyPlaceholderD marker) {
        this(handler);
    }
}
