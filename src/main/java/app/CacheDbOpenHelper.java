/*
 * Wraps SQLiteOpenHelper so the cache database named by the configuration is built and migrated by
 * Generator. onCreate calls Generator.create, while upgrade and downgrade both call
 * Generator.upgrade with the same configuration. The old and new version numbers are not passed
 * on.
 */
package app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.dbcache.db.Generator;

/**
 * A helper class to manage database creation and version management.
 */
public class CacheDbOpenHelper extends SQLiteOpenHelper {

    private CacheConfiguration config;

    public CacheDbOpenHelper(Context context, CacheConfiguration config, int version) {
        // The file name comes from the configuration; the null CursorFactory selects the default
        // cursors.
        super(context, config.getDbCacheName(), null, version);

        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Exceptions are rethrown, so SQLiteOpenHelper does not record the new version.
        try {
            Generator.create(db, config);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Generator.upgrade(db, config);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Downgrades reuse the upgrade path; without this override SQLiteOpenHelper throws when the
     * stored version is higher than the requested one.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Generator.upgrade(db, config);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
