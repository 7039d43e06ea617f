/*
 * Generic SQLite access for one entity class. The class is found at construction from the
 * subclass's type argument and is described by a cached TableInfo. Writes turn the entity's column
 * fields into ContentValues according to each value's runtime type. Reads build a fresh instance
 * and fill its fields from cursor columns of the same names. Insert, update, delete and execSql
 * use the writable database, while count and find use the readable one.
 */
package com.iflytek.xorm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.xorm.util.TableInfo;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps the @Column fields of the entity class (the type argument of the subclass) to its
 * table. Values always go to SQLite as parameters. Each call opens the database and closes
 * it when done; failures are logged and give -1, 0 or null.
 */
public abstract class BaseDaoImpl<T> implements BaseDao<T> {

    private static final String TAG = "BaseDaoImpl";

    private final SQLiteOpenHelper mHelper;
    private final Class<T> mClass;
    private final TableInfo mTable;

    @SuppressWarnings("unchecked")
    public BaseDaoImpl(SQLiteOpenHelper helper) {
        mHelper = helper;
        // Walks up from the runtime class to the first superclass declared with type arguments and
        // takes its first argument. For example, with UserDao extends BaseDaoImpl<User>, the loop
        // never runs and User is taken. If the chain runs out, type is null and the call on it
        // below throws.
        Class<?> c = getClass();
        Type type = c.getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && c != null) {
            c = c.getSuperclass();
            type = c == null ? null : c.getGenericSuperclass();
        }
        // The type argument must be a concrete class. A type variable here fails the cast to
        // Class.
        mClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        // TableInfo.of throws for a class without @Table, so construction fails too.
        mTable = TableInfo.of(mClass);
    }

    public String getTableName() {
        return mTable.tableName;
    }

    /** "delete from &lt;table&gt;", for a where clause to be added. */
    public StringBuilder getDeleteSqlBuilder() {
        return new StringBuilder("delete from ").append(mTable.tableName);
    }

    /**
     * With withId false, the id column is left out, so SQLite assigns it on insert and update
     * never rewrites it. Both callers here pass false.
     */
    private ContentValues toValues(T entity, boolean withId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : mTable.columns.entrySet()) {
            if (!withId && e.getKey().equals(mTable.idColumn)) {
                continue;
            }
            Object v = e.getValue().get(entity);
            String name = e.getKey();
            // A null field becomes SQL NULL rather than the text "null".
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Integer) {
                values.put(name, (Integer) v);
            } else if (v instanceof Long) {
                values.put(name, (Long) v);
            } else if (v instanceof Short) {
                values.put(name, (Short) v);
            } else if (v instanceof Byte) {
                values.put(name, (Byte) v);
            } else if (v instanceof Boolean) {
                // Booleans are stored as 1 or 0. This matches the INTEGER type TableInfo declares
                // and the != 0 test in fromCursor.
                values.put(name, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Float) {
                values.put(name, (Float) v);
            } else if (v instanceof Double) {
                values.put(name, (Double) v);
            } else if (v instanceof byte[]) {
                values.put(name, (byte[]) v);
            } else {
                // Any other object, such as a String, is stored as its String.valueOf text.
                values.put(name, String.valueOf(v));
            }
        }
        return values;
    }

    /**
     * Copies the row id into an int or Integer field (cast to int) or into a long or Long field. A
     * field of any other type is left unchanged.
     */
    private static void setId(Field f, Object entity, long id) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            f.set(entity, (int) id);
        } else if (t == long.class || t == Long.class) {
            f.set(entity, id);
        }
    }

    @Override
    public long insert(T entity) {
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            long id = db.insert(mTable.tableName, null, toValues(entity, false));
            // db.insert gives -1 on failure, so the entity's id field is only set for a real row
            // id.
            if (id >= 0 && mTable.idField != null) {
                setId(mTable.idField, entity, id);
            }
            return id;
        } catch (Exception e) {
            Logging.e(TAG, "insert into " + mTable.tableName + " failed", e);
            return -1;
        } finally {
            closeQuietly(db);
        }
    }

    @Override
    public int update(T entity) {
        // Without an @Id column there is no row to match, so nothing is written and 0 is returned.
        if (mTable.idColumn == null) {
            return 0;
        }
        SQLiteDatabase db = null;
        try {
            // The id is read before the database is opened. It goes into the where clause as its
            // String.valueOf text, bound as a parameter.
            Object id = mTable.idField.get(entity);
            db = mHelper.getWritableDatabase();
            return db.update(mTable.tableName, toValues(entity, false), mTable.idColumn + "=?",
                    new String[] {String.valueOf(id)});
        } catch (Exception e) {
            Logging.e(TAG, "update of " + mTable.tableName + " failed", e);
            return 0;
        } finally {
            closeQuietly(db);
        }
    }

    @Override
    public void delete(int id) {
        if (mTable.idColumn == null) {
            return;
        }
        // Builds "delete from <table> where <id>=?" with the id bound as the only argument.
        execSql(getDeleteSqlBuilder().append(" where ").append(mTable.idColumn).append("=?").toString(),
                new Object[] {id});
    }

    /** Runs a statement that gives no rows; failures are logged. */
    public void execSql(String sql, Object[] args) {
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            // The execSQL overload that takes arguments does not accept a null array, so null args
            // uses the plain form.
            if (args == null) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, args);
            }
        } catch (Exception e) {
            Logging.e(TAG, "execSql failed: " + sql, e);
        } finally {
            closeQuietly(db);
        }
    }

    /** The number the count query gives (its first column), 0 on failure. */
    public long count(String sql, String[] args) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, args);
            // An empty result also gives 0, so a count of 0 can't be told apart from a failure.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            Logging.e(TAG, "count failed: " + sql, e);
            return 0;
        } finally {
            IOUtils.closeQuietly(cursor);
            closeQuietly(db);
        }
    }

    /** The rows the query selects, as entities; an empty list when none, null on failure. */
    public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mHelper.getReadableDatabase();
            // A null columns array selects every column. Whatever column names the cursor has
            // decide which fields fromCursor fills.
            cursor = db.query(mTable.tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            List<T> list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
            return list;
        } catch (Exception e) {
            Logging.e(TAG, "find in " + mTable.tableName + " failed", e);
            return null;
        } finally {
            IOUtils.closeQuietly(cursor);
            closeQuietly(db);
        }
    }

    private T fromCursor(Cursor cursor) throws Exception {
        // The entity needs a no-arg constructor, and a private one works since it is made
        // accessible. Without one, getDeclaredConstructor throws and find returns null.
        java.lang.reflect.Constructor<T> constructor = mClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Map.Entry<String, Field> e : mTable.columns.entrySet()) {
            int index = cursor.getColumnIndex(e.getKey());
            // Columns missing from the result, for example ones left out of find's columns, keep
            // the value the constructor gave.
            if (index < 0) {
                continue;
            }
            Field f = e.getValue();
            Class<?> t = f.getType();
            if (cursor.isNull(index)) {
                // SQL NULL clears an object field, but a primitive field keeps its constructed
                // value because it cannot hold null.
                if (!t.isPrimitive()) {
                    f.set(entity, null);
                }
            } else if (t == int.class || t == Integer.class) {
                f.set(entity, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, cursor.getLong(index));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, cursor.getShort(index));
            } else if (t == byte.class || t == Byte.class) {
                // Cursor has no byte getter, so the value is read as an int and cast.
                f.set(entity, (byte) cursor.getInt(index));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(entity, cursor.getInt(index) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(entity, cursor.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, cursor.getDouble(index));
            } else if (t == byte[].class) {
                f.set(entity, cursor.getBlob(index));
            } else if (t == String.class) {
                // Fields of any other type are left as constructed.
                f.set(entity, cursor.getString(index));
            }
        }
        return entity;
    }

    private static void closeQuietly(SQLiteDatabase db) {
        // the helper keeps one connection; it is reopened by the next call
        if (db != null) {
            try {
                db.close();
            } catch (RuntimeException e) {
                // nothing to do
            }
        }
    }
}
