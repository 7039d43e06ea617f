/*
 * Keeps one SQLite row per expression package id. EmojiConfigItem is written and read field by
 * field, and its array fields are stored as comma-joined text. Every public method is synchronized
 * on the helper, so calls run one at a time. Failures are logged only under debug logging and come
 * back as false, null or an empty or partial list, never as an exception. All reads share one
 * query method and come back newest update_time first.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed expression packages, one row per package id ("expression.db").
 */
public class ExpressionDao extends SQLiteOpenHelper {
    private static final String TAG = "ExpressionDao";
    private static final String DB_NAME = "expression.db";
    /**
     * Raising this version makes onUpgrade drop the table, so all stored packages are lost.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "expression";
    /**
     * The order must match the cursor indices 0 to 12 read in query.
     */
    private static final String[] COLUMNS = {"id", "name", "version", "author", "preview", "description",
            "groups", "group_previews", "content", "base_dir", "parent_dir", "type", "update_time"};

    public ExpressionDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, which lets insertOrReplace overwrite a package by id.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, name TEXT, version REAL, author TEXT, "
                + "preview TEXT, description TEXT, groups TEXT, group_previews TEXT, content TEXT, base_dir TEXT, "
                + "parent_dir TEXT, type INTEGER, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: the old rows are discarded and an empty table is created.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized boolean insertOrReplace(EmojiConfigItem item) {
        // A null id is rejected before any database work, since id is the key.
        if (item == null || item.getId() == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("name", item.getName());
        values.put("version", item.getVersion());
        values.put("author", item.getAuthor());
        values.put("preview", item.getPreview());
        values.put("description", item.getDesc());
        values.put("groups", join(item.getGroups()));
        values.put("group_previews", join(item.getGroupPreviews()));
        values.put("content", join(item.getContent()));
        values.put("base_dir", item.getBaseContentDir());
        values.put("parent_dir", item.getParentContentDir());
        values.put("type", item.getType());
        values.put("update_time", item.getUpdateTime());
        try {
            // CONFLICT_REPLACE replaces the row holding the same id; insertWithOnConflict returns
            // -1 on failure, which becomes false.
            return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "insert failed: " + e);
            }
            return false;
        }
    }

    public synchronized boolean delete(String id) {
        if (id == null) {
            return false;
        }
        try {
            // True only when a row was actually removed; an unknown id returns false.
            return getWritableDatabase().delete(TABLE, "id = ?", new String[]{id}) > 0;
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "delete failed: " + e);
            }
            return false;
        }
    }

    public synchronized EmojiConfigItem queryById(String id) {
        if (id == null) {
            return null;
        }
        List<EmojiConfigItem> list = query("id = ?", new String[]{id});
        // The primary key allows at most one match; none gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<EmojiConfigItem> queryAll() {
        return query(null, null);
    }

    private List<EmojiConfigItem> query(String selection, String[] args) {
        List<EmojiConfigItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // With a null selection this returns every row, newest update_time first.
            cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "update_time DESC");
            while (cursor.moveToNext()) {
                EmojiConfigItem item = new EmojiConfigItem();
                item.setId(cursor.getString(0));
                item.setName(cursor.getString(1));
                // version is stored as REAL and read back as a float.
                item.setVersion(cursor.getFloat(2));
                item.setAuthor(cursor.getString(3));
                item.setPreview(cursor.getString(4));
                item.setDesc(cursor.getString(5));
                item.setGroups(split(cursor.getString(6)));
                item.setGroupPreviews(split(cursor.getString(7)));
                item.setContent(split(cursor.getString(8)));
                item.setBaseContentDir(cursor.getString(9));
                item.setParentContentDir(cursor.getString(10));
                item.setType(cursor.getInt(11));
                item.setUpdateTime(cursor.getInt(12));
                list.add(item);
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "query failed: " + e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never null: an empty list stands for no rows or a failed query.
        return list;
    }

    /**
     * A null array is stored as NULL, and ["a","b"] becomes "a,b". Elements must not contain
     * commas to come back unchanged through split.
     */
    private static String join(String[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    private static String[] split(String value) {
        // A NULL column gives a null array, mirroring join.
        return value == null ? null : StringUtils.splitString(value, ',');
    }
}
