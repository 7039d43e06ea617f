/*
 * Persists phrase groups in tb_customphrasegroup, mapping the id, update_time, name and enable
 * columns to CustomPhraseGroupData. save looks for an existing row first by id and then by name.
 * It inserts when nothing matches and rewrites the matched row when it differs from the given
 * group. Lookups return the first matching row or null.
 */
package app;

import android.content.ContentValues;
import android.database.Cursor;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CustomPhraseGroupTable extends BaseDbTable<CustomPhraseGroupData> {

    public CustomPhraseGroupTable(Object lock) {
        super(lock);
    }

    /**
     * Runs all inserts in one transaction and discards each insert's result. A null or empty list
     * does nothing.
     */
    public void insertAll(List<CustomPhraseGroupData> groups) {
        if (groups != null && !groups.isEmpty()) {
            this.database.beginTransaction();
            Iterator<CustomPhraseGroupData> iterator = groups.iterator();

            while (iterator.hasNext()) {
                CustomPhraseGroupData group = iterator.next();
                this.insertRow(group, "tb_customphrasegroup");
            }

            this.database.setTransactionSuccessful();
            this.database.endTransaction();
        }
    }

    /**
     * Turns an empty result into null, so callers see null both for no groups and for a failed
     * query.
     */
    public List<CustomPhraseGroupData> queryAll() {
        ArrayList<CustomPhraseGroupData> list = this.queryList((String) null, (String[]) null, (String) null, "tb_customphrasegroup");
        return (list == null || list.isEmpty()) ? null : list;
    }

    /**
     * The update targets the matched row's id, not the group's. For example, take a group with id
     * 0 named "Work", where row 3 is also named "Work". It is compared with row 3 and, if
     * different, written over row 3. An equal existing row means nothing is written.
     */
    public void save(CustomPhraseGroupData group) {
        CustomPhraseGroupData existing = this.queryById(group.getId());
        if (null == existing) {
            ArrayList<CustomPhraseGroupData> list = this.queryList("name = ? ", new String[]{group.getName()}, null, "tb_customphrasegroup");
            if (list != null && !list.isEmpty()) {
                existing = list.get(0);
            }
        }

        if (existing == null) {
            this.insertAll(Arrays.asList(new CustomPhraseGroupData[]{group}));
        } else if (!existing.equals(group)) {
            // Only changes the caller's object; toContentValues stamps its own current time into
            // the row.
            group.setTime(System.currentTimeMillis());
            this.updateRows(group, "id=" + existing.getId(), (String[]) null, "tb_customphrasegroup");
        }
    }

    public CustomPhraseGroupData queryById(long id) {
        ArrayList<CustomPhraseGroupData> list = this.queryList("id = ? ", new String[]{Long.toString(id)}, (String) null, "tb_customphrasegroup");
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public CustomPhraseGroupData queryByName(String name) {
        ArrayList<CustomPhraseGroupData> list = this.queryList("name = ? ", new String[]{name}, null, "tb_customphrasegroup");
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    protected String getCreateSql() {
        // IF NOT EXISTS makes repeated createTable calls harmless on an existing file.
        return "CREATE TABLE IF NOT EXISTS tb_customphrasegroup ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT, update_time LONG, name TEXT, enable INTEGER )";
    }

    @Override
    protected ContentValues toContentValues(CustomPhraseGroupData group, String table) {
        if (group != null) {
            ContentValues values = new ContentValues();
            // The id is never written, so an insert gets a fresh autoincrement id and an update
            // keeps the row's id. update_time always comes from the clock at write time.
            values.put("update_time", System.currentTimeMillis());
            values.put("name", group.getName());
            values.put("enable", group.isEnable() ? 1 : 0);
            return values;
        } else {
            return null;
        }
    }

    @Override
    protected CustomPhraseGroupData fromCursor(Cursor cursor, String table) {
        if (cursor != null) {
            CustomPhraseGroupData group = new CustomPhraseGroupData();
            group.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            group.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("update_time")));
            group.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            // enable is stored as 1 or 0; any stored value other than 1 reads as false.
            group.setEnable(cursor.getInt(cursor.getColumnIndexOrThrow("enable")) == 1);
            return group;
        } else {
            return null;
        }
    }
}
