package app;

import com.iflytek.sdk.dbcache.db.SqliteWriteHandler;

/** A queued delete (count 4) of the rows of a type that match the conditions. */
public class DeleteAction extends WriteTask {

    public Class<?> type;
    public String[] conditions;

    public DeleteAction(SqliteWriteHandler handler, EmptyPlaceholderD marker) {
        super(handler);
    }
}
