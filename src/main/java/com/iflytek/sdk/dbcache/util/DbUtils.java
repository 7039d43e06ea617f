package com.iflytek.sdk.dbcache.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iflytek.sdk.dbcache.db.TableModel;
import com.iflytek.sdk.dbcache.exception.DatabaseGenerateException;
import com.iflytek.sdk.dbcache.exception.DbExceptionHandler;
import com.iflytek.sdk.dbcache.exception.entity.DbExceptionResolve;
import com.iflytek.sdk.dbcache.serialize.byteable.ByteAble;
import com.iflytek.sdk.dbcache.serialize.stringable.StringAble;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DbUtils {

    /**
     * ContentValues.put overloads keyed by the class name of the value type after conversion, e.g.
     * "java.lang.Integer" for an int field; stays null until the first put.
     */
    private static HashMap<String, Method> mContentValuesPutMethodMap;
    /**
     * Cursor getters keyed by getter name, so several field types share one entry: Boolean and
     * Integer both resolve to "getInt".
     */
    private static HashMap<String, Method> mCursorGetMethodMap;

    private DbUtils() {
    }

    /**
     * 将object对象存入ContentValue, 可自定义是否需要判断默认值. 如果field是StringAble接口的子类,
     * 则会获取其序列化字符串存入ContentValue; 如果filed是ByteAble接口的子类, 则会获取其序列化的二进制数据存入ContentValue.
     * 如果字段是基本类型, 则会自动存入其包装类的对象.
     * @param cv 将要存放字段对应值的ContentValues
     * @param entity 需要获取值的object对象
     * @param field 需要获取值的字段
     * @param columnName 存入ContentValue的列名
     * @param tempObjWithDefaultValue 默认的临时对象，当字段值不等于默认值时才会存入
     * @return true表示成功存入cv, 否则未存入cv
     */
    public static boolean putContentValuesWithoutDefaultValue(ContentValues cv, Object entity, Object tempObjWithDefaultValue,
                                                              Field field, String columnName) {
        // Only reorders the arguments. field.get is also called on the default object, so if it is
        // not an instance of the field's declaring class the resulting IllegalArgumentException is
        // caught and false is returned.
        return putContentValues(cv, entity, field, columnName, tempObjWithDefaultValue);
    }


    /**
     * 将object对象存入ContentValue. 如果field是StringAble接口的子类, 则会获取其序列化字符串存入ContentValue;
     * 如果filed是ByteAble接口的子类, 则会获取其序列化的二进制数据存入ContentValue.
     * 如果字段是基本类型, 则会自动存入其包装类的对象.
     * @param cv 将要存放字段对应值的ContentValues
     * @param obj 需要获取值的object对象
     * @param field 需要获取值的字段
     * @param columnName 存入ContentValue的列名
     * @return true表示成功存入cv, 否则未存入cv
     */
    public static boolean putContentValues(ContentValues cv, Object obj, Field field, String columnName) {
        // A null default object skips the comparison, so null field values are put as well.
        return putContentValues(cv, obj, field, columnName, null);
    }

    /**
     * 将object对象存入ContentValue. 如果field是StringAble接口的子类, 则会获取其序列化字符串存入ContentValue;
     * 如果filed是ByteAble接口的子类, 则会获取其序列化的二进制数据存入ContentValue.
     * 如果字段是基本类型, 则会自动存入其包装类的对象.
     * @param cv
     * @param entity
     * @param field
     * @param columnName
     * @param tempObjWithDefaultValue 当不为null, 且目标字段的值等于这个临时值, 则不存入
     * @return true表示成功存入cv, 否则未存入cv
     */
    @SuppressWarnings({ "unchecked" })
    private static boolean putContentValues(ContentValues cv, Object entity, Field field, String columnName,
                                           Object tempObjWithDefaultValue) {
        // A null field returns false without touching cv.
        if (field == null) {
            return false;
        }

        boolean isSuccess = true;
        try {
            // Needed so private entity fields can be read; without it field.get throws
            // IllegalAccessException and the method returns false.
            field.setAccessible(true);
            Object obj = field.get(entity);

            //在某些值为null或者待存入目标值不等在相关默认值时，才允许存入该字段
            if (tempObjWithDefaultValue != null) {
                // Skipped when both values are equal or both are null. Example: an int field that
                // is 0 in both objects boxes to two Integer(0) values that are equal, so nothing
                // is put. An entity value of null with a non-null default is still put as null.
                Object dbObj = field.get(tempObjWithDefaultValue);
                if (null != obj && obj.equals(dbObj)) {
                    return false;
                }
                if (obj == null && dbObj == null) {
                    return false;
                }
            }


            // Boxing matters because the put overloads take wrapper types, e.g. put(String,
            // Integer), not put(String, int).
            Class<?> fieldType = getFieldType(field);
            // 如果是自定义类型或其他特殊类型需要特别处理的，在此处理（都处理成基本类型），写一个类型判断
            if (StringAble.class.isAssignableFrom(fieldType)) {
                obj = (obj != null) ? ((StringAble) obj).toSaveString() : null;
                fieldType = String.class;
            } else if (ByteAble.class.isAssignableFrom(fieldType)) {
                obj = (obj != null) ? ((ByteAble) obj).toSaveBytes() : null;
                fieldType = byte[].class;
            }

            // ContentValues.put()对char型支持不友好
            if (obj instanceof Character || fieldType == Character.class) {
                obj = (obj != null) ? String.valueOf(obj) : null;
                fieldType = String.class;
            }

            Object[] args = new Object[]{columnName, obj};
            Method m = null;
            // The map is created on the first call, so that call always resolves the method.
            if (mContentValuesPutMethodMap == null) {
                mContentValuesPutMethodMap = new HashMap<String, Method>();
            } else {
                m = mContentValuesPutMethodMap.get(fieldType.getName());
            }
            if (m == null) {
                // getDeclaredMethod needs an exact overload. A type that has none, such as a Date
                // or List field, throws NoSuchMethodException and the method returns false with cv
                // unchanged.
                m = ContentValues.class.getDeclaredMethod("put", new Class[]{
                        String.class, fieldType});
                m.setAccessible(true);
                mContentValuesPutMethodMap.put(fieldType.getName(), m);
            }

            m.invoke(cv, args);
        } catch (NoSuchMethodException e) {
            isSuccess = false;
        } catch (IllegalAccessException e) {
            isSuccess = false;
        } catch (IllegalArgumentException e) {
            isSuccess = false;
        } catch (InvocationTargetException e) {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * 获取field的类型, 如果是基本类型会返回其对应的包装类型
     * @param field 需要获取类型的field
     * @return
     */
    private static Class<?> getFieldType(Field field) {
        // Each primitive gives the type its put overload takes.
        Class<?> fieldType = field.getType();
        // Wrapper classes, String, StringAble and other non-primitive types are returned
        // unchanged.
        if (fieldType != null && fieldType.isPrimitive()) {
            String name = fieldType.getName();
            if ("int".equals(name)) {
                fieldType = Integer.class;
            } else if ("short".equals(name)) {
                fieldType = Short.class;
            } else if ("long".equals(name)) {
                fieldType = Long.class;
            } else if ("float".equals(name)) {
                fieldType = Float.class;
            } else if ("double".equals(name)) {
                fieldType = Double.class;
            } else if ("boolean".equals(name)) {
                fieldType = Boolean.class;
            } else if ("byte".equals(name)) {
                fieldType = Byte.class;
            } else if ("char".equals(name)) {
                // ContentValues.put()对char型支持不友好，这里char型适配String类型
                fieldType = String.class;
            }
        }
        return fieldType;
    }

    /**
     * 对于ContentValues.put,返回的是ContentValues类型; 但是对于Cursor.get类型,返回的是该字段的实际类型
     * @param fieldType 字段类型或其包装类型
     * @return 返回该fieldType对应的Cursor.get函数
     */
    public static Method genCursorGetColumnMethod(Class<?> fieldType) {
        // The derived name is also the cache key. An Integer field and an int field both end up as
        // "getInt".
        String m = genGetColumnMethod(fieldType);

        Method result = null;
        if (mCursorGetMethodMap == null) {
            mCursorGetMethodMap = new HashMap<String, Method>();
        } else {
            result = mCursorGetMethodMap.get(m);
        }
        // On a cache miss, getMethod resolves the public getter taking a column index. If no such
        // getter exists, null is returned and nothing is cached, so a later call looks it up
        // again.
        if (result == null) {
            try {
                result = Cursor.class.getMethod(m, new Class[]{
                        int.class});
                mCursorGetMethodMap.put(m, result);
            } catch (NoSuchMethodException e) {
            }
        }
        return result;
    }

    private static String genGetColumnMethod(Class<?> fieldType) {
        // Primitive names go through BaseUtils.capitalize; other types use their simple name.
        // Examples: Integer gives "getInteger", remapped to getInt; byte[] gives "getbyte[]",
        // remapped to getBlob; Date gives getLong; String gives getString unchanged.
        String m = (fieldType.isPrimitive()) ? ("get" + BaseUtils.capitalize(fieldType.getName())) : ("get" + fieldType
                .getSimpleName());
        if ("getBoolean".equals(m)) {
            m = "getInt";
        } else if ("getChar".equals(m) || "getCharacter".equals(m)) {
            m = "getString";
        } else if ("getDate".equals(m)) {
            m = "getLong";
        } else if ("getInteger".equals(m)) {
            m = "getInt";
        } else if ("getbyte[]".equals(m)) {
            m = "getBlob";
        }
        return m;
    }


    /**
     *  数组第一位是where, 剩下是whereArgs
     * @param whereValues
     * @return
     */
    public static String getWhereClause(String[] whereValues) {
        String whereClause = null;
        // The first element is the clause. A null or zero-length array gives null.
        if (!BaseUtils.isNullOrEmpty(whereValues) && null != whereValues && whereValues.length > 0) {
            whereClause = whereValues[0];
        }
        return whereClause;
    }

    /***
     *  数组第一位是where, 剩下是whereArgs
     * @param whereValues
     * @return
     */
    public static String[] getWhereArgs(String[] whereValues) {
        String[] whereArgs = null;
        // Needs at least one argument after the clause. Example: {"id = ? and name = ?", "3", "a"}
        // gives {"3", "a"}, while a one-element array gives null rather than an empty array.
        if (!BaseUtils.isNullOrEmpty(whereValues) && null != whereValues && whereValues.length > 1) {
            whereArgs = new String[whereValues.length - 1];
            System.arraycopy(whereValues, 1, whereArgs, 0, whereValues.length - 1);
        }
        return whereArgs;
    }

    /**
     * 执行sql语句, 可处理的异常会在处理后重试一次
     *
     * @param sql
     * @return
     * @throws Exception
     */
    public static boolean execute(String sql, SQLiteDatabase db) throws Exception{
        try {
            // A null or empty sql returns false without touching db.
            if(!TextUtils.isEmpty(sql)) {
                db.execSQL(sql);
                return true;
            }
            return false;

        } catch (Exception e) {
            // A failure the handler reports as unkonwn rethrows the original exception. Otherwise
            // the statement runs once more, and a second failure propagates to the caller.
            if(DbExceptionHandler.resolveSqliteException(e) == DbExceptionResolve.unkonwn) {
                throw e;
            }
            db.execSQL(sql);
        }
        return false;
    }




    /**
     * 判断表是否存在(忽略大小写)
     *
     * @param tableName
     * @return
     * @throws Exception
     */
    public static boolean isTableExists(String tableName, SQLiteDatabase db) throws Exception {
        boolean ret = false;
        try {
            // The lookup is case-insensitive. findAllTableNames has its own single retry, so one
            // call here can make several query attempts.
            List<String> tbs = findAllTableNames(db);
            ret = BaseUtils.containsIgnoreCases(tbs, tableName);
        } catch (Exception e) {
            if(DbExceptionHandler.resolveSqliteException(e) == DbExceptionResolve.unkonwn) {
                throw e;
            }
            List<String> tbs = findAllTableNames(db);
            ret = BaseUtils.containsIgnoreCases(tbs, tableName);
        }

        return ret;

    }


    /**
     * 判断表中的列是否存在(忽略大小写)
     *
     * @param columnName
     * @param tableName
     * @return
     * @throws Exception
     */
    public static boolean isColumnExists(String columnName, String tableName, SQLiteDatabase db) throws Exception {

        boolean ret = false;

        // An empty name returns false without querying.
        if(TextUtils.isEmpty(columnName) || TextUtils.isEmpty(tableName)) {
            return ret;
        }
        try {
            // With checkExists true, a missing table surfaces as a DatabaseGenerateException from
            // findPragmaTableInfo and is not reported as false.
            TableModel tm = findPragmaTableInfo(tableName, db, true);
            ret = BaseUtils.containsIgnoreCases(tm.getColumnNames(), columnName);
        } catch (Exception e) {
            if(DbExceptionHandler.resolveSqliteException(e) == DbExceptionResolve.unkonwn) {
                throw e;
            }
            TableModel tm = findPragmaTableInfo(tableName, db, true);
            ret = BaseUtils.containsIgnoreCases(tm.getColumnNames(), columnName);
        }

        return ret;

    }

    /**
     * 查询数据库中所有的表名
     *
     * @return
     * @throws Exception
     */
    public static List<String> findAllTableNames(SQLiteDatabase db) throws Exception {

        List<String> tbNames;

        try {

            // The first attempt. Only a failure the handler does not classify as unkonwn gets the
            // second attempt below, whose exceptions are not caught.
            tbNames = findAllTableNamesInner(db);

        } catch (Exception e) {

            if(DbExceptionHandler.resolveSqliteException(e) == DbExceptionResolve.unkonwn) {
                throw e;
            }

            tbNames = findAllTableNamesInner(db);

        }

        return tbNames;
    }

    private static List<String> findAllTableNamesInner(SQLiteDatabase db) throws Exception {
        List<String> tbNames = new ArrayList<String>();
        String[] args = { "table" };
        Cursor cursor = null;


        try {
            // The type filter keeps only tables and drops indexes, views and triggers. The value
            // is bound as a query argument.
            cursor = db.rawQuery("select * from sqlite_master where type = ?", args);
            if(cursor.moveToFirst()) {
                do {
                    String tbName = cursor.getString(cursor.getColumnIndexOrThrow("tbl_name"));

                    // Table names are kept in first-seen order without repeats.
                    if (!tbNames.contains(tbName)) {
                        tbNames.add(tbName);
                    }

                } while (cursor.moveToNext());
            }

        } finally {
            // The cursor is closed even when the query or a getter throws. Errors from close are
            // swallowed so they do not replace the original exception.
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }
        }

        return tbNames;
    }




    /**
     * 查询表的列信息
     *
     * @param tableName
     * @param checkExists : 如果有true, 会先检查表存在, 表不存在抛异常;false则不检查。建议传true。
     * @return
     * @throws Exception
     */
    public static TableModel findPragmaTableInfo(String tableName, SQLiteDatabase db, boolean checkExists) throws Exception {
        TableModel tm;

        try {
            // The existence check runs inside this retry scope, so a DatabaseGenerateException
            // also goes to the handler.
            tm = findPragmaTableInfoInner(tableName, db, checkExists);
        } catch (Exception e) {
            if(DbExceptionHandler.resolveSqliteException(e) == DbExceptionResolve.unkonwn) {
                throw e;
            }

          tm = findPragmaTableInfoInner(tableName, db, checkExists);

        }

        return tm;
    }

    private static TableModel findPragmaTableInfoInner(String tableName, SQLiteDatabase db, boolean checkExists) throws Exception {
        Cursor cursor = null;

        // Uses isTableExists, which has its own retry on top of this one.
        if (checkExists && !isTableExists(tableName, db)) {
            throw new DatabaseGenerateException("Table doesn't exist when executing " + tableName);
        }

        TableModel tm = new TableModel();
        tm.setTableName(tableName);
        StringBuilder sb = new StringBuilder();
        sb.append("pragma ").append("table_info(").append(tableName).append(")");


        try {
            cursor = db.rawQuery(sb.toString(), null);

            if( cursor.moveToFirst()) {
                do {
                    // table_info returns one row per column. Only the name and declared type are
                    // kept, added in the order SQLite lists them.
                    String fieldName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String type  = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    tm.addColumn(fieldName, type);

                } while (cursor.moveToNext());
            }

        } finally {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }
        }

        return tm;
    }
}
