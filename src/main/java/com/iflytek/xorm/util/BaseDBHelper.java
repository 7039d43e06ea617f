package com.iflytek.xorm.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.common.util.io.IOUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Opens a database holding one table per annotated entity class. A new version creates
 * the tables that are missing and adds the columns a table lacks.
 */
public class BaseDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] mEntityClasses;

    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            Class<?>[] entityClasses) {
        super(context, name, factory, version);
        // A null array becomes an empty one, so the loops below run zero times instead of needing
        // a null check.
        mEntityClasses = entityClasses == null ? new Class<?>[0] : entityClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : mEntityClasses) {
            db.execSQL(TableInfo.of(c).createSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> c : mEntityClasses) {
            TableInfo info = TableInfo.of(c);
            // Because of IF NOT EXISTS, this only creates tables for classes added since the old
            // version. For a table that already exists it does nothing.
            db.execSQL(info.createSql());
            Set<String> present = new HashSet<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + info.tableName + ")", null);
            try {
                while (cursor.moveToNext()) {
                    present.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            } finally {
                IOUtils.closeQuietly(cursor);
            }
            for (Map.Entry<String, java.lang.reflect.Field> e : info.columns.entrySet()) {
                if (!present.contains(e.getKey())) {
                    // The added column gets the plain type from sqlType, and rows already in the
                    // table hold NULL in it.
                    db.execSQL("ALTER TABLE " + info.tableName + " ADD COLUMN " + e.getKey() + " "
                            + TableInfo.sqlType(e.getValue().getType()));
                }
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Running the same additive steps on a downgrade keeps SQLiteOpenHelper's default
        // onDowngrade, which throws, from being reached.
        onUpgrade(db, oldVersion, newVersion);
    }
}
