/*
 * Provides the shared SQLite plumbing for per-table classes. A subclass supplies its CREATE
 * statement and the conversions between rows and its data objects, and this base runs queries,
 * inserts, updates, deletes and counts while synchronized on a lock object. A table does no work
 * until attachDatabase hands it a database; before that, isDatabaseOpen is false and each
 * operation returns null or -1. queryList and countRows swallow exceptions and report them as null
 * or -1.
 */
package app;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseBaseDbData;

import java.util.ArrayList;

public abstract class BaseDbTable<T extends CustomPhraseBaseDbData> {
    /**
     * Set by attachDatabase. While null, every data operation returns its failure value.
     */
    protected SQLiteDatabase database;
    /**
     * Every data operation synchronizes on this object. The helper passes one shared lock to all
     * tables, so their operations run one at a time.
     */
    protected Object lock;
    /**
     * Becomes true only after the CREATE statement runs without a SQLiteException, so a failed
     * creation is retried on the next attachDatabase.
     */
    protected boolean created;

    public BaseDbTable(Object lock) {
        this.lock = lock;
        this.created = false;
    }

    /**
     * Does nothing by default; a subclass overrides it to migrate its table when the helper's
     * version rises.
     */
    public void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs only on an open database. A SQLiteException is swallowed and leaves created false.
     */
    public void createTable(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            try {
                db.execSQL(this.getCreateSql());
                this.created = true;
            } catch (SQLiteException e) {
            }
        }

    }

    /**
     * Must be called before any read or write has effect. It also creates the table here if no
     * earlier createTable succeeded.
     */
    public void attachDatabase(SQLiteDatabase db) {
        this.database = db;
        if (!this.created) {
            this.createTable(db);
        }

        // Without a lock from the constructor, the database object itself becomes the monitor.
        if (this.lock == null) {
            this.lock = db;
        }

    }

    /**
     * With no selection every row is counted. The result is -1 when the database is closed or the
     * query fails.
     */
    public int countAll(String table) {
        return this.countRows((String) null, (String[]) null, table);
    }

    /**
     * Queries all columns and maps each row through fromCursor, dropping rows it returns null for.
     * The result is null, never an empty list, when the database is closed, no row matches or any
     * exception occurs, so callers must null-check. For example, a selection matching zero rows
     * yields null.
     */
    protected ArrayList<T> queryList(String selection, String[] selectionArgs, String orderBy, String table) {
        synchronized (this.lock) {
            if (this.isDatabaseOpen()) {
                Cursor cursor = null;

                ArrayList<T> list;
                try {
                    cursor = this.database.query(table, (String[]) null, selection, selectionArgs, (String) null, (String) null, orderBy);
                    if (cursor != null && cursor.moveToFirst()) {
                        list = new ArrayList<>();

                        do {
                            T data = this.fromCursor(cursor, table);
                            if (data != null) {
                                list.add(data);
                            }
                        } while (cursor.moveToNext());

                        return list;
                    }

                    list = null;
                } catch (Exception e) {
                    list = null;
                } finally {
                    // Closes the cursor on every path, including the early return of the filled
                    // list.
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                return list;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the number of rows changed, or -1 if the database is not open or toContentValues
     * gives null.
     */
    protected int updateRows(T data, String whereClause, String[] whereArgs, String table) {
        synchronized (this.lock) {
            if (this.isDatabaseOpen()) {
                ContentValues values = this.toContentValues(data, table);
                if (values != null) {
                    return this.database.update(table, values, whereClause, whereArgs);
                }
            }

            return -1;
        }
    }

    /**
     * Returns the new row id from insert, or -1 if the database is not open or toContentValues
     * gives null.
     */
    protected long insertRow(T data, String table) {
        synchronized (this.lock) {
            if (this.isDatabaseOpen()) {
                ContentValues values = this.toContentValues(data, table);
                if (values != null) {
                    return this.database.insert(table, (String) null, values);
                }
            }

            return -1L;
        }
    }

    /**
     * Returns the number of rows deleted, or -1 when the database is not open. A null whereClause
     * deletes every row.
     */
    protected int deleteRows(String whereClause, String[] whereArgs, String table) {
        synchronized (this.lock) {
            return this.isDatabaseOpen() ? this.database.delete(table, whereClause, whereArgs) : -1;
        }
    }

    /**
     * Counts by running a full query and reading getCount rather than using COUNT. It returns 0
     * for a null cursor and -1 on an exception or a closed database.
     */
    protected int countRows(String selection, String[] selectionArgs, String table) {
        synchronized (this.lock) {
            if (this.isDatabaseOpen()) {
                Cursor cursor = null;

                try {
                    cursor = this.database.query(table, (String[]) null, selection, selectionArgs, (String) null, (String) null, (String) null);
                    if (cursor != null) {
                        return cursor.getCount();
                    }

                    return 0;
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                return -1;
            } else {
                return -1;
            }
        }
    }

    protected boolean isDatabaseOpen() {
        return this.database == null ? false : this.database.isOpen();
    }

    /**
     * Returning null makes insertRow and updateRows skip the write and return -1.
     */
    protected abstract ContentValues toContentValues(T data, String table);

    /**
     * Called once per row with the cursor already positioned; returning null drops that row from
     * the list.
     */
    protected abstract T fromCursor(Cursor cursor, String table);

    protected abstract String getCreateSql();
}
