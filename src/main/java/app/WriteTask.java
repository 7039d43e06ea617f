/*
 * Holds the SQLite write handler and a public count that subclasses such as BatchWriteTask share.
 */
package app;

import com.iflytek.sdk.dbcache.db.SqliteWriteHandler;

/**
 * 写入线程的基础对象
 */
public class WriteTask {
    final SqliteWriteHandler handler;

    public int count;

    WriteTask(SqliteWriteHandler handler) {
        this.handler = handler;
    }
}
