package com.iflytek.common.lib.permission.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;

import java.util.ArrayList;
import java.util.List;

/**
 * A database file of the app's databases folder, opened as it is (its tables come with it),
 * with whole-table reads and row writes through the subclass's row conversions.
 */
public abstract class SimpleDatabase {

    private static final String TAG = "SimpleDatabase";

    protected Context mContext;
    protected final String mDbName;
    private SQLiteDatabase mDb;

    public SimpleDatabase(Context context, String dbName) {
        mContext = context;
        mDbName = dbName;
    }

    /** Opens the database when it is not open; false when it can't be. */
    protected synchronized boolean open(Context context) {
        if (mDb != null && mDb.isOpen()) {
            return true;
        }
        try {
            mDb = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(mDbName), null);
            return true;
        } catch (RuntimeException e) {
            Logging.e(TAG, "open " + mDbName + " failed", e);
            mDb = null;
            return false;
        }
    }

    public synchronized void close() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }

    /** One row as an object. */
    protected abstract Object obtainDBObject(Cursor cursor);

    /** One object as a row. */
    protected abstract ContentValues obtainContentValues(Object obj);

    /** Every row of the table, or null when it can't be read. */
    @SuppressWarnings("unchecked")
    protected synchronized <T> List<T> queryAll(String table) {
        if (mDb == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = mDb.query(table, null, null, null, null, null, null);
            List<T> list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                list.add((T) obtainDBObject(cursor));
            }
            return list;
        } catch (RuntimeException e) {
            Logging.e(TAG, "query " + table + " failed", e);
            return null;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /** Adds the row; the row id, -1 on failure. */
    protected synchronized long insert(Object obj, String table) {
        if (mDb == null) {
            return -1;
        }
        try {
            return mDb.insert(table, null, obtainContentValues(obj));
        } catch (RuntimeException e) {
            Logging.e(TAG, "insert into " + table + " failed", e);
            return -1;
        }
    }

    /** Changes the rows the where clause selects; their number, -1 on failure. */
    protected synchronized int update(Object obj, String where, String[] whereArgs, String table) {
        if (mDb == null) {
            return -1;
        }
        try {
            return mDb.update(table, obtainContentValues(obj), where, whereArgs);
        } catch (RuntimeException e) {
            Logging.e(TAG, "update of " + table + " failed", e);
            return -1;
        }
    }
}
