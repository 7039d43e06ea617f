/*
 * Turns one annotated field into a table column: the constructor copies the Column settings and
 * tests the field's declared type once against StringAble and ByteAble, and getRelation maps that
 * type to the SQLite type that Generator writes into its create table and add column statements.
 */
package com.iflytek.sdk.dbcache.core;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.serialize.byteable.ByteAble;
import com.iflytek.sdk.dbcache.serialize.stringable.StringAble;

import java.lang.reflect.Field;

/** One column of a cache table: its field, its annotation and its SQLite type. */
public class ColumnMode {

    private final Field mField;
    private final String mName;
    private final boolean mNullable;
    private final boolean mUnique;
    private final boolean mIgnore;
    private final boolean mStringAble;
    private final boolean mByteAble;

    public ColumnMode(Column column, Field field) {
        mField = field;
        // Done once here so that later reflective reads and writes work even on private or
        // protected fields, such as the id field of CacheSupport.
        field.setAccessible(true);
        mName = column.name();
        mNullable = column.nullable();
        mUnique = column.unique();
        mIgnore = column.ignore();
        // Both tests use the declared field type, not the value held at run time, so a field
        // declared as Object never counts as StringAble or ByteAble even when it holds one.
        mStringAble = StringAble.class.isAssignableFrom(field.getType());
        mByteAble = ByteAble.class.isAssignableFrom(field.getType());
    }

    public Field getField() {
        return mField;
    }

    public String getName() {
        return mName;
    }

    public boolean isNullable() {
        return mNullable;
    }

    public boolean isUnique() {
        return mUnique;
    }

    public boolean isIgnore() {
        return mIgnore;
    }

    public boolean isStringAbleData() {
        return mStringAble;
    }

    public boolean ismByteAbleData() {
        return mByteAble;
    }

    /**
     * The SQLite type the field is stored as: INTEGER for whole numbers, booleans and dates,
     * REAL for floating point, BLOB for bytes and ByteAble, TEXT otherwise.
     */
    public String getRelation() {
        // StringAble is tested before ByteAble, so a type that implements both interfaces is
        // stored as TEXT, not BLOB.
        if (mStringAble) {
            return "TEXT";
        }
        if (mByteAble) {
            return "BLOB";
        }
        // Boxed and primitive forms are matched separately, since int.class and Integer.class are
        // different Class objects.
        Class<?> type = mField.getType();
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == java.util.Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Every type not matched above lands here, String included; a char or java.util.List
        // field, for example, also gives TEXT.
        return "TEXT";
    }
}
