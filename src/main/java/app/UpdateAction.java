package app;

import android.content.ContentValues;

import com.iflytek.sdk.dbcache.db.SqliteWriteHandler;

/** A queued update (count 3) of the rows of a type that match the conditions. */
public class UpdateAction extends WriteTask {

    public Class<?> type;
    public ContentValues values;
    public String[] conditions;

    public UpdateAction(SqliteWriteHandler handler, EmptyPlaceholderD marker) {
        super(handler);
    }
}
