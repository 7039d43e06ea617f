package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseConstants;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The user (chat) phrase store: groups of phrases kept in userphrase.json in the app's files,
 * loaded once and written back on every change. Loads, saves, imports and exports run one after
 * another on the "UserPhraseDataImpl" queue; results come back on the main thread. Files are
 * CSV (UserPhraseCsvExporter's format), the JSON of the store, or ini ("[group]" then one
 * phrase a line). Result codes are CsvPhraseImporter's: 0 done, 1000 save failed, 1001 no such
 * file, 1003 read or write error, 1006 saved with something cut, 1007 other error.
 */
public class UserPhraseDataImpl implements UserPhraseDict, UserPhraseSink {
    static final String TAG = "UserPhraseDataImpl";
    static final String FILE_NAME = "userphrase.json";
    static final String INNER_PHRASE_FILE = "userphrase/innerphrase.ini";
    private static final String QUEUE = "UserPhraseDataImpl";

    private final Context context;
    private final File storeFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random(System.currentTimeMillis());
    private UserGroupList groups;

    public UserPhraseDataImpl(Context context) {
        this.context = context;
        this.storeFile = new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * The groups, read from the file on first use.
     */
    synchronized UserGroupList getGroupList() {
        if (groups == null) {
            groups = storeFile.exists() ? readJson(storeFile) : null;
            if (groups == null) {
                groups = new UserGroupList();
            }
        }
        return groups;
    }

    synchronized boolean persist() {
        return writeJson(getGroupList(), storeFile);
    }

    // ---- UserPhraseDict ----

    @Override
    public synchronized void addGroup(UserGroupItem userGroupItem) {
        getGroupList().add(userGroupItem);
        persist();
    }

    /**
     * The phrase goes to the group whose index is its parent; without such a group it is dropped.
     */
    @Override
    public synchronized void addPhrase(NewUserPhraseData userPhraseData) {
        UserGroupItem group = findGroup(userPhraseData.getParent());
        if (group != null) {
            group.add(userPhraseData);
            persist();
        }
    }

    @Override
    public void exportPhrases(final String path, final UserPhraseConstants.FileType fileType,
                              final OnFinishListener<Integer> listener) {
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                int result = exportNow(path, fileType);
                post(listener, result);
            }
        }, QUEUE);
    }

    @Override
    public void importPhrases(final String path, final UserPhraseConstants.FileType fileType, final boolean append,
                              final OnFinishListener<Integer> listener) {
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                int result = importNow(path, fileType, append);
                post(listener, result);
            }
        }, QUEUE);
    }

    /**
     * A downloaded phrase package (its unpacked JSON or ini file) is added to the stored groups.
     */
    @Override
    public void install(String path, int packageType, String url, String archivePath, ImeInstallResultListener listener) {
        UserPhraseConstants.FileType type = path != null && path.toLowerCase().endsWith(".ini")
                ? UserPhraseConstants.FileType.eIniFile : UserPhraseConstants.FileType.eJsonFile;
        int result = importNow(path, type, true);
        if (listener != null) {
            listener.onImeInstallFinish(packageType, url, path, result == 1006 ? 0 : result);
        }
    }

    /**
     * The built-in phrases (assets/userphrase/innerphrase.ini): section "InnerPhrase" lists the
     * group sections under "category"; a group has a "name" and its phrases in "content",
     * separated by \n.
     */
    @Override
    public void loadInnerPhrases(final ResultCallback8<List<PhraseData>> listener) {
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                final List<PhraseData> result = readInnerPhrases();
                post(listener, result);
            }
        }, QUEUE);
    }

    @Override
    public void loadUserGroups(final ResultCallback8<UserGroupList> listener) {
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                post(listener, getGroupList());
            }
        }, QUEUE);
    }

    /**
     * The given groups replace the stored ones; the listener gets 0, or 1000 when the file could
     * not be written.
     */
    @Override
    public void saveUserPhrases(final UserGroupList data, final ResultCallback8<Integer> listener) {
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                synchronized (UserPhraseDataImpl.this) {
                    if (data != null) {
                        groups = data;
                    }
                    saved = persist();
                }
                post(listener, saved ? 0 : 1000);
            }
        }, QUEUE);
    }

    /**
     * Removes the phrase with the same text from its group (found by the phrase's parent).
     */
    @Override
    public synchronized void deleteContent(NewUserPhraseData data) {
        UserGroupItem group = data == null ? null : findGroup(data.getParent());
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.size(); i++) {
            if (TextUtils.equals(group.getContent(i), data.getContent())) {
                group.delete(i);
                persist();
                return;
            }
        }
    }

    @Override
    public synchronized void deleteGroup(UserGroupItem group) {
        UserGroupList list = getGroupList();
        for (int i = 0; group != null && i < list.size(); i++) {
            if (list.getGroup(i).index == group.index) {
                list.removeGroup(i);
                persist();
                return;
            }
        }
    }

    // ---- UserPhraseSink (CSV import and export) ----

    @Override
    public synchronized List<UserGroupItem> getGroups() {
        ArrayList<UserGroupItem> list = getGroupList().getGroups();
        return list == null ? new ArrayList<UserGroupItem>() : list;
    }

    @Override
    public synchronized List<NewUserPhraseData> getPhrases() {
        List<NewUserPhraseData> phrases = new ArrayList<NewUserPhraseData>();
        for (UserGroupItem group : getGroups()) {
            for (NewUserPhraseData phrase : group.getUserPhraseDatas()) {
                phrase.setParent(group.index);
                phrases.add(phrase);
            }
        }
        return phrases;
    }

    /**
     * Adds the groups with their phrases (linked by parent index) and writes the store.
     */
    @Override
    public synchronized boolean commit(ArrayList<UserGroupItem> newGroups, ArrayList<NewUserPhraseData> phrases,
                                       boolean continueOnError) {
        UserGroupList list = getGroupList();
        HashMap<Integer, UserGroupItem> byIndex = new HashMap<Integer, UserGroupItem>();
        for (UserGroupItem group : newGroups) {
            list.add(group);
            byIndex.put(group.index, group);
        }
        for (NewUserPhraseData phrase : phrases) {
            UserGroupItem group = byIndex.get(phrase.getParent());
            if (group != null) {
                group.add(phrase);
            } else if (!continueOnError) {
                return false;
            }
        }
        return persist();
    }

    // ---- work ----

    int exportNow(String path, UserPhraseConstants.FileType fileType) {
        if (TextUtils.isEmpty(path)) {
            return 1001;
        }
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        switch (fileType) {
            case eCsvFile:
                return new UserPhraseCsvExporter(context, this).exportCsv(path);
            case eIniFile:
                return writeIni(path) ? 0 : 1003;
            default:
                synchronized (this) {
                    return writeJson(getGroupList(), new File(path)) ? 0 : 1003;
                }
        }
    }

    int importNow(String path, UserPhraseConstants.FileType fileType, boolean append) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return 1001;
        }
        synchronized (this) {
            UserGroupList before = getGroupList();
            int count = before.size();
            if (!append) {
                groups = new UserGroupList();
            }
            int result;
            switch (fileType) {
                case eCsvFile:
                    result = append ? new UserPhraseAppendImporter(context, this).importCsv(path)
                            : new UserPhraseOverwriteImporter(context, this).importCsv(path);
                    break;
                case eIniFile:
                    result = addAll(readIni(path));
                    break;
                default:
                    result = addAll(readJson(new File(path)));
                    break;
            }
            // A file that could not be read leaves the stored groups as they were.
            if (result != 0 && result != 1006) {
                groups = before;
                while (before.size() > count) {
                    before.removeGroup(count);
                }
            }
            return result;
        }
    }

    private int addAll(UserGroupList read) {
        if (read == null) {
            return 1003;
        }
        UserGroupList list = getGroupList();
        for (int i = 0; i < read.size(); i++) {
            list.add(read.getGroup(i));
        }
        return persist() ? 0 : 1000;
    }

    private UserGroupItem findGroup(int index) {
        UserGroupList list = getGroupList();
        for (int i = 0; i < list.size(); i++) {
            if (list.getGroup(i).index == index) {
                return list.getGroup(i);
            }
        }
        return null;
    }

    private UserGroupItem newGroup(String name) {
        UserGroupItem group = new UserGroupItem();
        group.name = name;
        group.index = random.nextInt();
        return group;
    }

    List<PhraseData> readInnerPhrases() {
        List<PhraseData> result = new ArrayList<PhraseData>();
        IniFile ini = new IniFile(context, INNER_PHRASE_FILE, true);
        if (ini.isExp()) {
            return result;
        }
        HashMap<String, String> head = ini.mPropertiesMap.get("InnerPhrase");
        String categories = head == null ? null : head.get("category");
        if (TextUtils.isEmpty(categories)) {
            return result;
        }
        String[] sections = categories.split(",");
        for (int i = 0; i < sections.length; i++) {
            HashMap<String, String> section = ini.mPropertiesMap.get(sections[i].trim());
            if (section == null) {
                continue;
            }
            String name = section.get("name");
            PhraseData data = new PhraseData(i, TextUtils.isEmpty(name) ? sections[i].trim() : name);
            String content = section.get("content");
            if (!TextUtils.isEmpty(content)) {
                String[] texts = content.split("\\\\n");
                for (int j = 0; j < texts.length; j++) {
                    if (texts[j].length() > 0) {
                        data.addPhrase(j, texts[j]);
                    }
                }
            }
            result.add(data);
        }
        return result;
    }

    // ---- files ----

    static UserGroupList readJson(File file) {
        String text = readText(file);
        if (text == null) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(text).getJSONArray("groups");
            UserGroupList list = new UserGroupList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                UserGroupItem group = new UserGroupItem();
                group.name = obj.optString("name");
                group.index = obj.optInt("index");
                group.mType = obj.optInt("type");
                JSONArray phrases = obj.optJSONArray("phrases");
                for (int j = 0; phrases != null && j < phrases.length(); j++) {
                    NewUserPhraseData phrase = new NewUserPhraseData();
                    phrase.setContent(phrases.getString(j));
                    phrase.setParent(group.index);
                    phrase.setSortIndex(j);
                    group.add(phrase);
                }
                list.add(group);
            }
            return list;
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "unreadable phrase file " + file);
            }
            return null;
        }
    }

    static boolean writeJson(UserGroupList list, File file) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                UserGroupItem group = list.getGroup(i);
                JSONObject obj = new JSONObject();
                obj.put("name", group.name);
                obj.put("index", group.index);
                obj.put("type", group.mType);
                JSONArray phrases = new JSONArray();
                for (int j = 0; j < group.size(); j++) {
                    phrases.put(group.getContent(j));
                }
                obj.put("phrases", phrases);
                array.put(obj);
            }
            return writeText(file, new JSONObject().put("groups", array).toString());
        } catch (JSONException e) {
            return false;
        }
    }

    UserGroupList readIni(String path) {
        String text = readText(new File(path));
        if (text == null) {
            return null;
        }
        UserGroupList list = new UserGroupList();
        UserGroupItem group = null;
        for (String line : text.split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.length() == 0 || trimmed.startsWith(";")) {
                continue;
            }
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                group = newGroup(trimmed.substring(1, trimmed.length() - 1).trim());
                list.add(group);
                continue;
            }
            if (group == null) {
                group = newGroup(context.getString(com.iflytek.inputmethod.main.R.string.user_phrase_default_group_name));
                list.add(group);
            }
            group.add(group.index, trimmed);
        }
        return list;
    }

    private synchronized boolean writeIni(String path) {
        StringBuilder sb = new StringBuilder();
        UserGroupList list = getGroupList();
        for (int i = 0; i < list.size(); i++) {
            UserGroupItem group = list.getGroup(i);
            sb.append('[').append(group.name).append("]\n");
            for (int j = 0; j < group.size(); j++) {
                sb.append(group.getContent(j).replace('\n', ' ')).append('\n');
            }
        }
        return writeText(new File(path), sb.toString());
    }

    static String readText(File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } finally {
            IniPhraseParser.close(reader);
        }
    }

    static boolean writeText(File file, String text) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            writer.write(text);
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IniPhraseParser.close(writer);
        }
    }

    private <T> void post(final ResultCallback8<T> listener, final T result) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(result);
            }
        });
    }

    private void post(final OnFinishListener<Integer> listener, final int result) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UserGroupList data;
                synchronized (UserPhraseDataImpl.this) {
                    data = getGroupList();
                }
                listener.onFinish(result == 0 || result == 1006, result, data);
            }
        });
    }
}
