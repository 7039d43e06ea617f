/*
 * Reads an entity class's @Table, @Column and @Id annotations into a table name, an ordered map
 * from column name to field, and the id column. It turns these into SQLite type names and a CREATE
 * TABLE statement. Each class is parsed once and kept in a static cache behind the synchronized
 * of(). The DAO and the database helper both obtain their table descriptions through of().
 */
package com.iflytek.xorm.util;

import com.iflytek.xorm.annotation.Column;
import com.iflytek.xorm.annotation.Id;
import com.iflytek.xorm.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The table of an entity class as its annotations describe it. */
public final class TableInfo {

    public final Class<?> type;
    public final String tableName;
    /** Column name to field, in declaration order. */
    public final Map<String, Field> columns = new LinkedHashMap<String, Field>();
    /** The id column, or null. */
    public final String idColumn;
    public final Field idField;

    private TableInfo(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            // Every entity class must carry @Table, and of() throws for any class that does not.
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        tableName = table.name();
        List<Class<?>> chain = new ArrayList<Class<?>>();
        // The superclass chain, stopped before Object, is stored root first. As a result,
        // inherited columns come before the subclass's own, both in the map and in the created
        // table.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        String id = null;
        Field idF = null;
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                // Static fields are skipped even when they carry @Column.
                if (column == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                // Made accessible here, once per class, so the DAO can read and set private
                // fields.
                f.setAccessible(true);
                // If a column name is declared twice, the later field replaces the earlier one but
                // keeps the earlier position in the LinkedHashMap.
                columns.put(column.name(), f);
                // If several fields carry @Id, the last one found is used.
                if (f.getAnnotation(Id.class) != null) {
                    id = column.name();
                    idF = f;
                }
            }
        }
        idColumn = id;
        idField = idF;
    }

    private static final Map<Class<?>, TableInfo> CACHE = new java.util.HashMap<Class<?>, TableInfo>();

    /**
     * Synchronized because the plain HashMap cache is only read and written here, so concurrent
     * callers share one instance per class.
     */
    public static synchronized TableInfo of(Class<?> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    /** The SQLite type of a field: INTEGER for whole numbers and booleans, REAL, BLOB, or TEXT. */
    public static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // Anything else, String included, is TEXT, which matches the String.valueOf text the DAO
        // writes.
        return "TEXT";
    }

    public String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(e.getKey()).append(' ');
            // The id column is declared INTEGER PRIMARY KEY AUTOINCREMENT whatever its field's
            // type. For example, fields id (@Id) and name on table t give CREATE TABLE IF NOT
            // EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT).
            if (e.getKey().equals(idColumn)) {
                sb.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sb.append(sqlType(e.getValue().getType()));
            }
        }
        // A class with no @Column fields gives nothing between the parentheses.
        return sb.append(')').toString();
    }
}
