/*
 * Stores one row per picture in a single SQLite table, which every public method reaches through
 * synchronized methods on this helper. Reads and writes go through where(), which builds the
 * selection from whichever of client id and uuid is non-null. A pair of two nulls is never
 * matched: query returns null, delete skips it, and saveAll inserts it as a new row. Failures are
 * caught in most methods and only logged when debug logging is on.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.iflytek.common.util.log.Logging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The collected doutu pictures of DoutuDataManager, one row per picture ("doutu_picture.db").
 * A picture is found by its client id and its uuid; a null uuid (or client id) is left out of
 * the match, so query(clientId, null) finds the picture by its client id alone.
 */
class PictureRepository extends SQLiteOpenHelper {
    private static final String TAG = "PictureRepository";
    private static final String DB_NAME = "doutu_picture.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "picture";
    /**
     * The order here must match the cursor indexes 0 to 7 read in find.
     */
    private static final String[] COLUMNS = {"client_id", "uuid", "md5", "commit_type", "preview_img",
            "src_name", "res_dir", "support"};

    PictureRepository(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, client_id TEXT, uuid TEXT, "
                + "md5 TEXT, commit_type INTEGER, preview_img TEXT, src_name TEXT, res_dir TEXT, support TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table, so every saved picture is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    synchronized boolean insert(ExpPictureRecord record) {
        try {
            // Insert never checks for an existing row, so calling it twice adds two rows for the
            // same ids.
            return getWritableDatabase().insert(TABLE, null, toValues(record)) != -1;
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "insert failed: " + e);
            }
            return false;
        }
    }

    /**
     * Writes every record, replacing the row of the same client id and uuid.
     */
    synchronized void saveAll(Collection<ExpPictureRecord> records) {
        SQLiteDatabase db;
        try {
            // If the database can't be opened, nothing is saved and nothing is thrown.
            db = getWritableDatabase();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "save failed: " + e);
            }
            return;
        }
        db.beginTransaction();
        try {
            for (ExpPictureRecord record : records) {
                Pair<String, String[]> where = where(record.getClientId(), record.getUuid());
                // An update that matches no row falls back to an insert, so saveAll acts as an
                // upsert per record.
                if (where == null || db.update(TABLE, toValues(record), where.first, where.second) <= 0) {
                    db.insert(TABLE, null, toValues(record));
                }
            }
            // Exceptions in the loop are not caught here; without this call, endTransaction rolls
            // back every record in the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    synchronized ExpPictureRecord query(String clientId, String uuid) {
        Pair<String, String[]> where = where(clientId, uuid);
        if (where == null) {
            return null;
        }
        List<ExpPictureRecord> list = find(where.first, where.second);
        // When several rows match, the one with the lowest _id (the oldest) is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    synchronized List<ExpPictureRecord> queryAll() {
        return find(null, null);
    }

    /**
     * Deletes the pictures given as (client id, uuid) pairs.
     */
    synchronized void delete(List<Pair<String, String>> pictures) {
        // The first failure ends the loop, so the pairs after it are not deleted.
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (Pair<String, String> picture : pictures) {
                Pair<String, String[]> where = where(picture.first, picture.second);
                if (where != null) {
                    db.delete(TABLE, where.first, where.second);
                }
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "delete failed: " + e);
            }
        }
    }

    private List<ExpPictureRecord> find(String selection, String[] args) {
        List<ExpPictureRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come back in _id order, which is insertion order.
            cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "_id");
            while (cursor.moveToNext()) {
                ExpPictureRecord record = new ExpPictureRecord();
                record.setClientId(cursor.getString(0));
                record.setUuid(cursor.getString(1));
                record.setMd5(cursor.getString(2));
                record.setCommitType(cursor.getInt(3));
                record.setPreviewImg(cursor.getString(4));
                record.setSrcName(cursor.getString(5));
                record.setResDir(cursor.getString(6));
                record.setSupport(cursor.getString(7));
                list.add(record);
            }
        } catch (Exception e) {
            // A failure returns the records read so far, or an empty list, never null.
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "query failed: " + e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static Pair<String, String[]> where(String clientId, String uuid) {
        if (clientId != null && uuid != null) {
            // Both ids given means both must match. One given means matching on that column alone.
            return new Pair<>("client_id = ? AND uuid = ?", new String[]{clientId, uuid});
        } else if (clientId != null) {
            return new Pair<>("client_id = ?", new String[]{clientId});
        } else if (uuid != null) {
            return new Pair<>("uuid = ?", new String[]{uuid});
        }
        return null;
    }

    private static ContentValues toValues(ExpPictureRecord record) {
        ContentValues values = new ContentValues();
        values.put("client_id", record.getClientId());
        values.put("uuid", record.getUuid());
        values.put("md5", record.getMd5());
        values.put("commit_type", record.getCommitType());
        values.put("preview_img", record.getPreviewImg());
        values.put("src_name", record.getSrcName());
        values.put("res_dir", record.getResDir());
        values.put("support", record.getSupport());
        return values;
    }
}
