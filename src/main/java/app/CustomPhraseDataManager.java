/*
 * Wraps customphrase.db behind a store that is opened on first use, and keeps the decoder in step
 * with the stored rows. Each write stores the phrase first, and only after a stored result does it
 * add the phrase to the decoder, when its group is enabled. Deleting and updating remove the old
 * entry from the decoder. The JSON import parses the whole file before it touches the store, and
 * then reuses the group update path. deleteDBData closes the store, and the next call opens a new
 * one.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.depend.main.services.ICustomPhraseCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the custom phrases in customphrase.db and gives those of enabled groups to the decoder
 * through the callback (input, output, and the place among the candidates as frequency).
 */
public class CustomPhraseDataManager implements ICustomPhraseDataManager {

    private static final String TAG = "CustomPhraseDataManager";
    private static final String DB_NAME = "customphrase.db";
    private static final String DEFAULT_GROUP_NAME = "default";

    /**
     * Used both to open the database and to delete its file.
     */
    private final Context context;
    /**
     * May be null; the store then still works, but nothing reaches the decoder.
     */
    private final ICustomPhraseCallBack callBack;
    /**
     * Null until first use and again after deleteDBData. It is read only through getStore, and
     * getStore and deleteDBData share the instance lock.
     */
    private CustomPhraseDatabaseHelper store;

    public CustomPhraseDataManager(Context context, ICustomPhraseCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * The tables get their database when it is first opened.
     */
    private synchronized CustomPhraseStore getStore() {
        if (store == null) {
            store = new CustomPhraseDatabaseHelper(context);
            // Opens the database at once so its tables exist before the first query.
            store.getWritableDatabase();
        }
        return store;
    }

    @Override
    public List<CustomPhraseData> getCustomPhraseDataList() {
        return getStore().getAllPhrases();
    }

    @Override
    public List<CustomPhraseGroupData> getCustomPhraseGroupDataList() {
        return getStore().getAllGroups();
    }

    @Override
    public void updataCustomPhrase(List<CustomPhraseGroupData> groups) {
        if (groups == null) {
            return;
        }
        CustomPhraseStore phraseStore = getStore();
        for (CustomPhraseGroupData group : groups) {
            // Groups without a name are skipped together with all their phrases.
            if (group == null || TextUtils.isEmpty(group.getName())) {
                continue;
            }
            // The id returned for the group is written back into the group and into each of its
            // phrases, so the phrase rows point to the stored group.
            long groupId = phraseStore.addGroup(group);
            group.setId(groupId);
            List<CustomPhraseData> items = group.getItems();
            if (items == null) {
                continue;
            }
            for (CustomPhraseData item : items) {
                item.setGroupId((int) groupId);
                int result = phraseStore.addPhrase(item);
                // A phrase goes to the decoder only when it was stored and its group is enabled; a
                // phrase that failed to store stays out of both.
                if (result == RESULT_OK && group.isEnable()) {
                    addToEngine(item);
                }
            }
        }
    }

    @Override
    public int addCustomPhrase(CustomPhraseData data) {
        // A phrase missing its input or its output is rejected with the no-group code and is
        // neither stored nor counted against the limit.
        if (data == null || TextUtils.isEmpty(data.getCustomPhrase()) || TextUtils.isEmpty(data.getCustomMapPhrase())) {
            return RESULT_NO_GROUP;
        }
        CustomPhraseStore phraseStore = getStore();
        // Only a phrase whose id is 0 is checked against the limit, so rewriting an existing row
        // still works when the store is full.
        if (data.getId() == 0 && phraseStore.isOverLimit()) {
            return RESULT_OVER_LIMIT;
        }
        int result = phraseStore.addPhrase(data);
        if (result == RESULT_OK && isGroupEnabled(data.getGroupId())) {
            addToEngine(data);
        }
        return result;
    }

    @Override
    public int updateCustomPhrase(CustomPhraseData oldData, CustomPhraseData newData) {
        // The new phrase takes the old one's id, and the old entry leaves the decoder before the
        // row is written.
        if (oldData != null) {
            newData.setId(oldData.getId());
            removeFromEngine(oldData);
        }
        int result = getStore().addPhrase(newData);
        // The group is checked on the new phrase's group id, so moving a phrase into a disabled
        // group keeps it out of the decoder.
        if (result == RESULT_OK && isGroupEnabled(newData.getGroupId())) {
            addToEngine(newData);
        } else if (oldData != null && isGroupEnabled(oldData.getGroupId())) {
            addToEngine(oldData);
        }
        return result;
    }

    @Override
    public boolean deleteCustomPhrase(CustomPhraseData data) {
        if (data == null) {
            return false;
        }
        boolean deleted = getStore().deletePhrase(data);
        // The decoder entry is removed only when a row was deleted.
        if (deleted) {
            removeFromEngine(data);
        }
        return deleted;
    }

    @Override
    public long addCustomPhraseGroup(CustomPhraseGroupData group) {
        return getStore().addGroup(group);
    }

    @Override
    public boolean isOverLimit() {
        return getStore().isOverLimit();
    }

    /**
     * Writes {"phrases":[{"input","output","pos","group"}]}; the group is written by name.
     */
    @Override
    public boolean exportCustomPhraseToJsonFile(List<CustomPhraseData> phrases, String path) {
        if (phrases == null || TextUtils.isEmpty(path)) {
            return false;
        }
        // Group ids are looked up by name. The phrase's int group id is widened to long before the
        // lookup, because the map is keyed by the group's long id.
        Map<Long, String> groupNames = new HashMap<Long, String>();
        List<CustomPhraseGroupData> groups = getStore().getAllGroups();
        if (groups != null) {
            for (CustomPhraseGroupData group : groups) {
                groupNames.put(group.getId(), group.getName());
            }
        }
        try {
            JSONArray array = new JSONArray();
            for (CustomPhraseData phrase : phrases) {
                JSONObject item = new JSONObject();
                item.put("input", phrase.getCustomPhrase());
                item.put("output", phrase.getCustomMapPhrase());
                item.put("pos", phrase.getPos());
                String groupName = groupNames.get((long) phrase.getGroupId());
                // Example: a phrase in group 3 named "work" is written with "group":"work"; if no
                // group has that id, "default" is written.
                item.put("group", groupName != null ? groupName : DEFAULT_GROUP_NAME);
                array.put(item);
            }
            JSONObject root = new JSONObject();
            root.put("phrases", array);
            // A JSON error leaves no file written; a failed write is reported as false.
            return FileUtils.writeStringToFile(root.toString(), path, true);
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "export failed: " + e);
            }
            return false;
        }
    }

    @Override
    public boolean importCustomPhraseFromJsonFile(String path, boolean overlay, boolean toEngine) {
        String content = FileUtils.readStringFromFile(path);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Map<String, CustomPhraseGroupData> groups = new HashMap<String, CustomPhraseGroupData>();
        List<CustomPhraseGroupData> groupList = new ArrayList<CustomPhraseGroupData>();
        try {
            JSONArray array = new JSONObject(content).getJSONArray("phrases");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // An entry without "group" joins the default group, and entries with the same
                // group name are merged into one group.
                String groupName = item.optString("group", DEFAULT_GROUP_NAME);
                CustomPhraseGroupData group = groups.get(groupName);
                if (group == null) {
                    group = new CustomPhraseGroupData();
                    group.setName(groupName);
                    // New groups are enabled only when toEngine is true, so imported phrases reach
                    // the decoder only then.
                    group.setEnable(toEngine);
                    groups.put(groupName, group);
                    groupList.add(group);
                }
                CustomPhraseData phrase = new CustomPhraseData();
                // An entry without "input" or "output" throws, so the whole import returns false
                // before anything is stored; a missing "pos" becomes 1.
                phrase.setCustomPhrase(item.getString("input"));
                phrase.setCustomMapPhrase(item.getString("output"));
                phrase.setPos(item.optInt("pos", 1));
                group.addItem(phrase);
            }
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "import failed: " + e);
            }
            return false;
        }
        if (overlay) {
            // Overlay first takes every stored phrase out of the decoder, then deletes their rows,
            // so the file's phrases replace the old ones. Without overlay they are added to the
            // old ones.
            release();
            List<CustomPhraseData> stored = getStore().getAllPhrases();
            if (stored != null) {
                for (CustomPhraseData phrase : stored) {
                    getStore().deletePhrase(phrase);
                }
            }
        }
        updataCustomPhrase(groupList);
        return true;
    }

    /**
     * Takes every stored phrase out of the decoder; the rows stay.
     */
    public void release() {
        List<CustomPhraseData> stored = getStore().getAllPhrases();
        // With no stored phrases there is nothing to remove.
        if (stored == null) {
            return;
        }
        for (CustomPhraseData phrase : stored) {
            removeFromEngine(phrase);
        }
    }

    /**
     * Deletes customphrase.db; the next call makes a new empty one.
     */
    public synchronized void deleteDBData() {
        if (store != null) {
            // Closes the open store before deleting its file, so getStore opens and builds a new
            // database on its next call.
            store.close();
            store = null;
        }
        context.deleteDatabase(DB_NAME);
    }

    private boolean isGroupEnabled(int groupId) {
        // Reads all groups and scans them for each check. An unknown id counts as disabled.
        List<CustomPhraseGroupData> groups = getStore().getAllGroups();
        if (groups == null) {
            return false;
        }
        for (CustomPhraseGroupData group : groups) {
            if (group.getId() == groupId) {
                return group.isEnable();
            }
        }
        return false;
    }

    private void addToEngine(CustomPhraseData data) {
        if (callBack != null) {
            // Sends input, output and pos as frequency. The strings must not be null;
            // addCustomPhrase checks them before calling this.
            callBack.addToEngine(data.getCustomPhrase().toCharArray(), data.getCustomMapPhrase().toCharArray(), data.getPos());
        }
    }

    private void removeFromEngine(CustomPhraseData data) {
        // Phrases without input or output are skipped, so release and delete never pass null to
        // the decoder.
        if (callBack != null && data.getCustomPhrase() != null && data.getCustomMapPhrase() != null) {
            callBack.delFromEngine(data.getCustomPhrase().toCharArray(), data.getCustomMapPhrase().toCharArray());
        }
    }
}
