package com.iflytek.sdk.dbcache.db;

import android.database.sqlite.SQLiteDatabase;

import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.dbcache.core.ColumnMode;
import com.iflytek.sdk.dbcache.core.DataCacheOptions;
import com.iflytek.sdk.dbcache.util.BaseUtils;
import com.iflytek.sdk.dbcache.util.DbUtils;

/**
 * Builds the tables of a cache database from its configuration. Every table gets an "id"
 * row id column; a newer version adds the columns a table lacks (SQLite keeps old ones).
 */
public final class Generator {

    public static final String ID_COLUMN = "id";

    private Generator() {
    }

    public static boolean isIdColumn(String column) {
        return ID_COLUMN.equalsIgnoreCase(column);
    }

    private static String columnDefinition(ColumnMode mode) {
        StringBuilder sb = new StringBuilder();
        sb.append(mode.getName()).append(' ').append(mode.getRelation());
        if (!mode.isNullable()) {
            sb.append(" not null");
        }
        if (mode.isUnique()) {
            sb.append(" unique");
        }
        return sb.toString();
    }

    static String createTableSql(DataCacheOptions options) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ").append(options.getTableName()).append(" (");
        sb.append(ID_COLUMN).append(" integer primary key autoincrement");
        for (String column : options.getDbColumns()) {
            if (isIdColumn(column)) {
                continue;
            }
            sb.append(", ").append(columnDefinition(options.getColumnMode(column)));
        }
        sb.append(')');
        return sb.toString();
    }

    /** Creates every table of the configuration. */
    public static void create(SQLiteDatabase db, CacheConfiguration config) throws Exception {
        for (DataCacheOptions options : config.getDataCacheOptions()) {
            if (options.isCanDbCache()) {
                DbUtils.execute(createTableSql(options), db);
            }
        }
    }

    /**
     * Creates the tables that are missing and adds the columns a table lacks. An added
     * column can't be unique or not-null without a default in SQLite, so it is added plain.
     */
    public static void upgrade(SQLiteDatabase db, CacheConfiguration config) throws Exception {
        for (DataCacheOptions options : config.getDataCacheOptions()) {
            if (!options.isCanDbCache()) {
                continue;
            }
            String table = options.getTableName();
            if (!DbUtils.isTableExists(table, db)) {
                DbUtils.execute(createTableSql(options), db);
                continue;
            }
            TableModel model = DbUtils.findPragmaTableInfo(table, db, true);
            for (String column : options.getDbColumns()) {
                if (isIdColumn(column) || BaseUtils.containsIgnoreCases(model.getColumnNames(), column)) {
                    continue;
                }
                ColumnMode mode = options.getColumnMode(column);
                DbUtils.execute("alter table " + table + " add column " + mode.getName() + " "
                        + mode.getRelation(), db);
            }
        }
    }
}
