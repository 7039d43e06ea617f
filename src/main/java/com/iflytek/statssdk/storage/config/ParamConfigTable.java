/*
 * Stores parameter configurations in one SQLite table, one row per config holding its type, its
 * code and its control entries flattened into a JSON string. insertConfigs serializes each config
 * with ctrlsToJson and appends the rows inside a single transaction. queryConfigs reads every row
 * back and rebuilds the configs with parseParamConf, and clearConfigs empties the table. Inserting
 * never replaces an existing row with the same type and code, so duplicates accumulate unless
 * clearConfigs runs first.
 */
package com.iflytek.statssdk.storage.config;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos;
import com.iflytek.statssdk.storage.database.BaseTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报指令存储实体对应的数据表。
 * */
public final class ParamConfigTable extends BaseTable {
    /**
     * Table that every statement in this class targets; the constructor sets it once.
     */
    private String tableName;

    public ParamConfigTable(String tableName) {
        this.tableName = tableName;
    }

    @Override
    protected final String createTableSql() {
        // IF NOT EXISTS makes the statement do nothing when the table is already there, so running
        // it again keeps the stored rows.
        return new StringBuilder(" CREATE TABLE IF NOT EXISTS ")
                .append(tableName).append(" ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT  , type TEXT  , code TEXT  , content TEXT  ) ").toString();
    }

    /* ************************************************************
                        数据库字段名
     ************************************************************ */

    private static final String COL_TYPE = "type";
    private static final String COL_CODE = "code";
    private static final String COL_CONTENT = "content";


    /* ************************************************************
                        数据库数据转换
     ************************************************************ */

    private static ActiveProtos.ParamConf parseParamConf(String type, String code, String content) {
        // Builds a config from one row. When content is empty or isn't valid JSON, ctrls is left
        // unassigned instead of the whole query failing.
        ActiveProtos.ParamConf config = new ActiveProtos.ParamConf();
        config.type = type;
        config.code = code;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonContent = new JSONObject(content);
                Iterator<String> iterator = jsonContent.keys();
                List<CommonProtos.Entry> entries = new ArrayList<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // getString also turns non-string JSON values into text, so {"a":1} yields an
                    // entry with key a and value "1".
                    String value = jsonContent.getString(key);
                    CommonProtos.Entry entry = new CommonProtos.Entry();
                    entry.key = key;
                    entry.value = value;
                    entries.add(entry);
                }
                // Assigned only after every key has been parsed, so a JSONException partway
                // through discards the partial entries.
                config.ctrls = entries.toArray(new CommonProtos.Entry[entries.size()]);
            } catch (JSONException e) {
                // ignore
            }
        }
        return config;
    }

    private static String ctrlsToJson(List<CommonProtos.Entry> entries) {
        // A null or empty list returns null, which is stored as a NULL content column and read
        // back by parseParamConf as no entries.
        if (entries != null && !entries.isEmpty()) {
            JSONObject jsonContent = new JSONObject();
            for (CommonProtos.Entry entry : entries) {
                try {
                    // Repeated keys overwrite earlier values, so only the last entry for a key
                    // survives the round trip. An entry whose put fails is skipped and the rest
                    // are kept.
                    jsonContent.put(entry.key, entry.value);
                } catch (JSONException e) {
                    // ignore
                }
            }
            return jsonContent.toString();
        } else {
            return null;
        }
    }

    /* ************************************************************
                    表操作：新增、删除、查询
     ************************************************************ */

    public final int insertConfigs(List<ActiveProtos.ParamConf> configs) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("LogConfigTable", "insert(), configs is " + configs);
        }
        int inserted = 0;
        // With no database, nothing is written and 0 is returned.
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                // All rows go in one transaction. Any exception skips setTransactionSuccessful, so
                // endTransaction rolls back every row and the method returns 0 even if some
                // inserts were already counted.
                db.beginTransaction();
                String where = new StringBuilder().append(COL_TYPE).append("=?&")
                        .append(COL_CODE).append("=?")
                        .toString();
                for (ActiveProtos.ParamConf conf : configs) {
                    final ContentValues cv;
                    // Null elements in the list are skipped and not counted.
                    if (conf == null) {
                        continue;
                    } else {
                        cv = new ContentValues();
                        cv.put(COL_TYPE, conf.type);
                        cv.put(COL_CODE, conf.code);
                        // The control entries become one JSON object string; for example, entries
                        // a=1 and b=2 give {"a":"1","b":"2"}.
                        cv.put(COL_CONTENT, ctrlsToJson(Arrays.asList(conf.ctrls)));
                    }
                    String[] whereArgs = {conf.type, conf.code};
                    if (Logging.isDebugLogging()) {
                        StatsLogger.debug("LogConfigTable", "insert(), config is empty, must insert!");
                    }
                    // insert reports a row it couldn't write by returning -1 instead of throwing,
                    // so that row is left out of the count and the batch goes on.
                    if (db.insert(tableName, null, cv) != -1) {
                        inserted++;
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                StatsLogger.error("LogConfigTable", "", e);
                return 0;
            } finally {
                try {
                    // Runs in finally so the transaction is always closed; failures while closing
                    // are swallowed.
                    db.endTransaction();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return inserted;
    }

    /**
     * 删除所有的指令
     * */
    public final void clearConfigs() {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                // A null where clause deletes every row. Errors are swallowed, so callers can't
                // tell whether the table was emptied.
                db.delete(tableName, null, null);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public final List<ActiveProtos.ParamConf> queryConfigs() {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(tableName, null, null, null, null, null, null, null);
                // An empty table yields null, not an empty list, so callers see either null or a
                // non-empty list.
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }

                // Column positions are looked up once by name. A missing column throws, which ends
                // in the null return through the catch.
                int typeIdx = cursor.getColumnIndexOrThrow(COL_TYPE);
                int cmdIdx = cursor.getColumnIndexOrThrow(COL_CODE);
                int contentIdx = cursor.getColumnIndexOrThrow(COL_CONTENT);

                List<ActiveProtos.ParamConf> configs = new ArrayList<>();
                do {
                    ActiveProtos.ParamConf config = parseParamConf(
                            cursor.getString(typeIdx),
                            cursor.getString(cmdIdx),
                            cursor.getString(contentIdx)
                    );
                    configs.add(config);
                } while (cursor.moveToNext());
                // Rows come back in whatever order the unordered query returns them.
                return configs;
            } catch (Exception e) {
                StatsLogger.error("LogConfigTable", "", e);
            } finally {
                if (cursor != null) {
                    // Closed in finally so the early returns also release the cursor.
                    cursor.close();
                }
            }
        }
        // Reached when no database is available or when any exception occurred.
        return null;
    }
}
