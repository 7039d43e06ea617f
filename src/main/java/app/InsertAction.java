package app;

import com.iflytek.sdk.dbcache.db.SqliteWriteHandler;

/** A queued insert: one CacheSupport (count 1) or a collection of them (count 2). */
public class InsertAction extends WriteTask {

    public Object data;

    public InsertAction(SqliteWriteHandler handler, EmptyPlaceholderD marker) {
        super(handler);
    }
}
