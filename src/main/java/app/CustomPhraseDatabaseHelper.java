/*
 * Stores custom phrases and their groups in a local SQLite file through two table objects. They
 * are kept in a SparseArray keyed by table constants and all share one static lock. The
 * constructor first handles a file left with a newer stored version, then builds the tables.
 * SQLiteOpenHelper later calls onCreate or onUpgrade, and onOpen attaches the database to every
 * table. That attach happens on the first getReadableDatabase or getWritableDatabase call, and
 * until then data methods get null or -1 back. Each data method looks up its table, casts it to
 * the concrete type and delegates.
 */
package app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;

import java.util.List;

/**
 * 词条数据库帮助类
 */
public class CustomPhraseDatabaseHelper extends SQLiteOpenHelper implements CustomPhraseStore {
    private static final String TAG = "InnerDatabaseHelper";
    private static final String CUSTOMPHRASE_DB_NAME = "customphrase.db";
    private static final int CUSTOMPHRASE_DB_VERSION = 1;
    /**
     * These values serve only as keys into the tables array.
     */
    private static final int TABLE_GROUP = 2, TABLE_PHRASE = 1;
    /**
     * Upper bound checked by isOverLimit; reaching it exactly already counts as over the limit.
     */
    private static final int MAX_PHRASE_SIZE = 500;
    /**
     * A zero-length array used only as a monitor. Being static, it makes every helper instance and
     * both tables serialize on the same object.
     */
    private static final byte[] LOCK = new byte[0];

    private SparseArray<BaseDbTable<?>> tables;

    /**
     * SQLiteOpenHelper defers opening the file until a database is requested. Because of that,
     * dropOldDatabase sees the file before the helper touches it.
     */
    public CustomPhraseDatabaseHelper(Context context) {
        super(context, CUSTOMPHRASE_DB_NAME, null, CUSTOMPHRASE_DB_VERSION);
        // 数据库版本高于当前版本时删掉
        dropOldDatabase(context);
        tables = createTables();
    }

    /**
     * Both tables get the same LOCK, so reads and writes on groups and phrases never interleave.
     */
    private SparseArray<BaseDbTable<?>> createTables() {
        SparseArray<BaseDbTable<?>> tables = new SparseArray<>();
        tables.put(TABLE_GROUP, new CustomPhraseGroupTable(LOCK));
        tables.put(TABLE_PHRASE, new CustomPhraseTable(LOCK));
        return tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onCreate db");
        }

        // SparseArray has no iterator, so the loop walks it by index and keyAt. Keys come back
        // ascending, so the phrase table (1) is created before the group table (2).
        for (int i = 0; i < this.tables.size(); ++i) {
            BaseDbTable table = (BaseDbTable) this.tables.get(this.tables.keyAt(i));
            table.createTable(db);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onUpgrade db, oldVersion : " + oldVersion + ", newVersion : " + newVersion);
        }

        // Each table decides its own migration; the BaseDbTable default does nothing.
        for (int i = 0; i < this.tables.size(); ++i) {
            BaseDbTable table = (BaseDbTable) this.tables.get(this.tables.keyAt(i));
            table.onUpgradeTable(db, oldVersion, newVersion);
        }

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onOpen db");
        }

        // Attaching also creates any table whose created flag is still false, so a table missing
        // from an existing file is created on open.
        for (int i = 0; i < this.tables.size(); ++i) {
            BaseDbTable table = (BaseDbTable) this.tables.get(this.tables.keyAt(i));
            table.attachDatabase(db);
        }
    }

    /**
     * Reads the stored version by opening the file directly, then closes it. It returns true only
     * when the file was deleted. If opening or reading fails, version stays 0 and the file is
     * kept.
     */
    private boolean dropOldDatabase(Context context) {
        boolean isDropped = false;
        if (context.getDatabasePath(CUSTOMPHRASE_DB_NAME).exists()) {
            SQLiteDatabase db = null;
            int version = 0;
            try {
                db = context.openOrCreateDatabase(CUSTOMPHRASE_DB_NAME, 0, null);
                if (db != null) {
                    version = db.getVersion();
                }
            } catch (Exception e) {
                Logging.d(TAG, "exception: " + e.toString());
            } finally {
                try {
                    if (db != null) {
                        if (db.isOpen()) {
                            db.close();
                        }
                    }
                } catch (Exception ex) {

                }
            }

            // 数据库版本高于当前版本时删除
            if (version > CUSTOMPHRASE_DB_VERSION) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "delete db");
                }
                context.deleteDatabase(CUSTOMPHRASE_DB_NAME);
                isDropped = true;
            }
        }
        return isDropped;
    }


    @Override
    public int addPhrase(CustomPhraseData data) {
        int result;
        CustomPhraseGroupTable customPhraseGroupData = (CustomPhraseGroupTable) tables.get(TABLE_GROUP);
        if (customPhraseGroupData.queryById(data.getGroupId()) == null) {
            result = 6;
        } else {
            CustomPhraseTable customPhraseData = (CustomPhraseTable) tables.get(TABLE_PHRASE);
            result = customPhraseData.save(data);
        }
        return result;
    }

    @Override
    public boolean deletePhrase(CustomPhraseData data) {
        CustomPhraseTable customPhraseData = (CustomPhraseTable) tables.get(TABLE_PHRASE);
        return customPhraseData.delete(data) > 0;
    }

    @Override
    public List<CustomPhraseGroupData> getAllGroups() {
        CustomPhraseGroupTable customPhraseGroupData = (CustomPhraseGroupTable) tables.get(TABLE_GROUP);
        List<CustomPhraseGroupData> origGroupList = customPhraseGroupData.queryAll();

        List<CustomPhraseGroupData> groupList = null;
        if (origGroupList != null) {
            groupList = origGroupList;
            for (CustomPhraseGroupData data : groupList) {
                CustomPhraseTable customPhraseData = (CustomPhraseTable) tables.get(TABLE_PHRASE);
                List<CustomPhraseData> items = customPhraseData.queryByGroupId(data.getId());
                if (items != null) {
                    data.setItems(items);
                }
            }
        }

        return groupList;
    }

    @Override
    public List<CustomPhraseData> getAllPhrases() {
        CustomPhraseTable customPhraseData = (CustomPhraseTable) tables.get(TABLE_PHRASE);
        return customPhraseData.queryAll();
    }

    /**
     * Returns -1 when the database is closed or the count query fails.
     */
    public int countPhrases() {
        CustomPhraseTable customPhraseData = (CustomPhraseTable) tables.get(TABLE_PHRASE);
        return customPhraseData.countAll();
    }

    @Override
    public boolean isOverLimit() {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, StringUtils.connectString("The count of customphrase table is ", countPhrases()));
        }
        boolean isOverLimit = true;
        if (countPhrases() >= MAX_PHRASE_SIZE) {
            isOverLimit = true;
        } else {
            isOverLimit = false;
        }
        return isOverLimit;
    }

    /**
     * The id comes from a second lookup by name because save returns nothing. If no row with that
     * name is found afterwards, -1 is returned. With duplicate names, the first
     * row found wins.
     */
    @Override
    public long addGroup(CustomPhraseGroupData data) {
        CustomPhraseGroupTable customPhraseGroupData = (CustomPhraseGroupTable) tables.get(TABLE_GROUP);
        customPhraseGroupData.save(data);
        CustomPhraseGroupData savedGroup = customPhraseGroupData.queryByName(data.getName());
        if (savedGroup == null) {
            return -1;
        }
        return savedGroup.getId();
    }

}
