/*
 * Persists custom phrases in tb_customphrase, storing each phrase and its mapped text in input and
 * ouput alongside pos and group_id. save looks for an existing row first by id and then by the
 * same input and ouput pair. It then inserts, reports a duplicate or rewrites the matched row,
 * returning a status code that the helper's addPhrase passes on. Queries go through BaseDbTable
 * and give null when no row matches.
 */
package app;

import android.content.ContentValues;
import android.database.Cursor;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CustomPhraseTable extends BaseDbTable<CustomPhraseData> {

    public CustomPhraseTable(Object lock) {
        super(lock);
    }

    /**
     * Returns -1 when the database is closed or the query fails.
     */
    public int countAll() {
        return this.countAll("tb_customphrase");
    }

    /**
     * Checks that the database is open before starting the transaction. Each insert's result is
     * discarded, and a null or empty collection does nothing.
     */
    public void insertAll(Collection<CustomPhraseData> phrases) {
        if (this.isDatabaseOpen()) {
            if (phrases != null && !phrases.isEmpty()) {
                this.database.beginTransaction();
                Iterator<CustomPhraseData> iterator = phrases.iterator();

                while (iterator.hasNext()) {
                    CustomPhraseData phrase = iterator.next();
                    this.insertRow(phrase, "tb_customphrase");
                }

                this.database.setTransactionSuccessful();
                this.database.endTransaction();
            }
        }
    }

    public List<CustomPhraseData> queryAll() {
        ArrayList<CustomPhraseData> list = this.queryList((String) null, (String[]) null, (String) null, "tb_customphrase");
        return (list == null || list.isEmpty()) ? null : list;
    }

    /**
     * Deletes by id only. A null phrase returns 0 and a closed database returns -1.
     */
    public int delete(CustomPhraseData phrase) {
        return phrase != null ? this.deleteRows("id = ?", new String[]{Long.toString(phrase.getId())}, "tb_customphrase") : 0;
    }

    /**
     * Returns 5 after an insert or update. It returns 19, writing nothing, when the phrase has id
     * 0 and the found row is equalsForAdd to it. For example, a new phrase with id 0, input "ad"
     * and ouput "address" gives 19 if such a row exists and matches, and is inserted with 5 if
     * none exists. A phrase with a nonzero id is written over its matched row even when unchanged.
     */
    public int save(CustomPhraseData phrase) {
        CustomPhraseData existing = this.queryById(phrase.getId());
        if (null == existing) {
            ArrayList<CustomPhraseData> list = this.queryList("input = ?  AND ouput = ? ", new String[]{phrase.getCustomPhrase(), phrase.getCustomMapPhrase()}, null, "tb_customphrase");
            if (list != null && !list.isEmpty()) {
                existing = list.get(0) != null ? list.get(0) : null;
            }
        }

        if (existing == null) {
            this.insertAll(Arrays.asList(new CustomPhraseData[]{phrase}));
            return 5;
        } else if (phrase.getId() == 0 && existing.equalsForAdd(phrase)) {
            return 19;
        } else {
            // Only changes the caller's object; toContentValues stamps its own current time into
            // the row.
            phrase.setTime(System.currentTimeMillis());
            this.updateRows(phrase, "id=" + existing.getId(), (String[]) null, "tb_customphrase");
            return 5;
        }
    }

    public CustomPhraseData queryById(long id) {
        ArrayList<CustomPhraseData> list = this.queryList("id = ? ", new String[]{Long.toString(id)}, (String) null, "tb_customphrase");
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public List<CustomPhraseData> queryByGroupId(long groupId) {
        // Returns null, not an empty list, when the group has no phrases.
        ArrayList<CustomPhraseData> list = this.queryList("group_id = ? ", new String[]{Long.toString(groupId)}, (String) null, "tb_customphrase");
        return list == null ? null : list;
    }

    @Override
    protected String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS tb_customphrase ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT, update_time LONG, input TEXT, ouput TEXT, pos INTEGER,group_id INTEGER,CONSTRAINT \"t\" FOREIGN KEY (\"group_id\") REFERENCES \"tb_group\" (\"id\"))";
    }

    @Override
    protected ContentValues toContentValues(CustomPhraseData phrase, String table) {
        if (phrase != null) {
            ContentValues values = new ContentValues();
            // The id is never written, so an insert gets a fresh autoincrement id and an update
            // keeps the row's id. update_time comes from the clock at write time.
            values.put("update_time", System.currentTimeMillis());
            values.put("input", phrase.getCustomPhrase());
            values.put("ouput", phrase.getCustomMapPhrase());
            values.put("pos", phrase.getPos());
            values.put("group_id", phrase.getGroupId());
            return values;
        } else {
            return null;
        }
    }

    @Override
    protected CustomPhraseData fromCursor(Cursor cursor, String table) {
        if (cursor != null) {
            CustomPhraseData phrase = new CustomPhraseData();
            phrase.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            phrase.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("update_time")));
            phrase.setCustomPhrase(cursor.getString(cursor.getColumnIndexOrThrow("input")));
            phrase.setCustomMapPhrase(cursor.getString(cursor.getColumnIndexOrThrow("ouput")));
            phrase.setPos(cursor.getInt(cursor.getColumnIndexOrThrow("pos")));
            phrase.setGroupId(cursor.getInt(cursor.getColumnIndexOrThrow("group_id")));
            return phrase;
        } else {
            return null;
        }
    }
}
