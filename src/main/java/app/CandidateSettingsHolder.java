/*
 * Manages the input method's expression packages. Each public entry point wraps its work in a task
 * object and queues it on AsyncExecutor's serial queue under TAG. Those tasks call back into the
 * package-private members and the static forwarders at the end to unzip archives, write
 * ExpressionDao records and replace the in-memory list. The shared state is expressionList and
 * qqExpression: the QQ_EXPRESSION_ID package sits in its own field and the other packages sit in
 * the list. Results go out only as messages to the Handler passed to the constructor, and they are
 * dropped when that Handler is null.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.depend.download.constants.ImeDownloadConstants;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.emoji.constants.EmojiConstants;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The expression packages (".exp" archives holding an info.ini and their pictures): installs,
 * lists, reloads and deletes them one at a time on the "CandidateSettingsHolder" queue, keeps their records in ExpressionDao and
 * reports to the handler given: MSG_STATE (arg1 the state, arg2 the load type), MSG_QQ_EXPRESSION,
 * MSG_DELETE_RESULT (an ExpTaskParams, status 0 or 255) and MSG_EXPRESSIONS (the list).
 */
public class CandidateSettingsHolder {
    /**
     * Every entry point also passes this as the executeSerial key, so all of this class's tasks
     * share one queue; changing it changes which queue they join.
     */
    private static final String TAG = "CandidateSettingsHolder";
    /**
     * The ids of the two packages that unpack installs under the app's inner expression folder
     * instead of the shared one.
     */
    static final String QQ_EXPRESSION_ID = "175e11a0-948c-11e3-baa8-0800200c9a66";
    static final String BUILT_IN_EMOJI_ID = "ae298850-5704-11e3-949a-0800200c9a66";
    /**
     * The asset folder that the built-in package is copied from, and that loadBuiltInGroup reads
     * when it is asked for assets.
     */
    private static final String BUILT_IN_ASSET_DIR = "emoji";
    private static final String INFO_FILE = "info.ini";

    public static final int MSG_STATE = 1;
    public static final int MSG_LOCAL_STATE = 2;
    public static final int MSG_DELETE_RESULT = 5;
    public static final int MSG_QQ_EXPRESSION = 6;
    public static final int MSG_EXPRESSIONS = 7;

    final Context context;
    final ExpressionDao expressionDao;
    /**
     * Every info.ini read goes through configHolder.get(), so it uses whichever reader the
     * reference holds at that moment.
     */
    final AtomicReference<ConfigFileReader> configHolder;
    final ExpressionErrorLogger errorLogger;
    private final Handler handler;

    volatile int loadState;
    volatile int localLoadState;
    /**
     * The members here never edit this list in place. A writer copies it under the object's lock,
     * edits the copy and assigns it, so a reader holding the old reference keeps a list that does
     * not change under it.
     */
    volatile List<EmojiConfigItem> expressionList = new ArrayList<>();
    /**
     * Kept apart from expressionList; setQQExpression sets it to null when the package folder has
     * no info.ini.
     */
    private volatile EmojiConfigItem qqExpression;
    /**
     * Set after loadExpressions succeeds; rebuildFromDownloads checks it so the built-in package
     * is copied and recorded only once per holder.
     */
    private volatile boolean builtInLoaded;

    public CandidateSettingsHolder(Context context, Handler handler, ExpressionErrorLogger errorLogger) {
        this.context = context;
        this.handler = handler;
        this.errorLogger = errorLogger;
        this.expressionDao = new ExpressionDao(context);
        this.configHolder = new AtomicReference<>(new ConfigFileReader(context));
    }

    // ---- entry points: each runs its task on the worker thread ----

    public void loadLocalExpressions(String packageName, int loadMode) {
        AsyncExecutor.executeSerial(new LoadLocalExpRunnable(this, packageName, loadMode), TAG);
    }

    public void reloadExpressions(String packageName, int loadType) {
        AsyncExecutor.executeSerial(new LoadExpRunnable(this, packageName, loadType), TAG);
    }

    public void install(String expPath, String name, DownloadExtraBundle extras, ImeInstallResultListener listener) {
        AsyncExecutor.executeSerial(new SaveTabSelectRunnable(this, expPath, name, extras, listener), TAG);
    }

    public void delete(String id) {
        AsyncExecutor.executeSerial(new DeleteExpRunnable(this, id), TAG);
    }

    public void delete(List<EmojiConfigItem> items) {
        AsyncExecutor.executeSerial(new DeleteExpListRunnable(this, items), TAG);
    }

    public void remove(String id) {
        AsyncExecutor.executeSerial(new RemoveExpRunnable(this, id), TAG);
    }

    public void copyAssetExpression() {
        AsyncExecutor.executeSerial(new CopyAssetExpRunnable(this), TAG);
    }

    /** The picture group of one package, given to the callback on the worker thread. */
    public void loadGroup(String id, String key, boolean flag, ResultCallback7<EmojiGroup> callback) {
        AsyncExecutor.executeSerial(new GetExpRunnable(this, id, key, flag, callback), TAG);
    }

    public List<EmojiConfigItem> getExpressions() {
        // Hands out a copy, so callers can sort or edit the result without touching the shared
        // list.
        return new ArrayList<>(expressionList);
    }

    public EmojiConfigItem getQQExpression() {
        return qqExpression;
    }

    // ---- members the tasks use ----

    /**
     * Unpacks the archive into the package folder (the inner folder for the two built-in ids),
     * records it and gives its id; null when it is not an expression package.
     */
    String installExpression(String expPath, String name, DownloadExtraBundle extras, ImeInstallResultListener listener) {
        EmojiConfigItem item = unpack(expPath);
        if (item == null) {
            if (listener != null) {
                listener.onImeInstallFinish(ImeDownloadConstants.TYPE_EXPRESSION, expPath, null, 255);
            }
            return null;
        }
        // A name read from info.ini wins; the given name is used only when the file had none.
        if (TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(name)) {
            item.setName(name);
        }
        // The update time is seconds since the epoch, cast to int.
        item.setUpdateTime((int) (System.currentTimeMillis() / 1000));
        expressionDao.insertOrReplace(item);
        if (QQ_EXPRESSION_ID.equals(item.getId())) {
            qqExpression = item;
        } else {
            // Moves the package to the front of the list. Any older entry with the same id is
            // removed first, so reinstalling a package leaves one entry, not two.
            synchronized (this) {
                List<EmojiConfigItem> list = new ArrayList<>(expressionList);
                removeById(list, item.getId());
                list.add(0, item);
                expressionList = list;
            }
            // Runs the refresh on the calling thread, using a snapshot of the list just assigned.
            refreshExpressions(false);
        }
        if (listener != null) {
            // Status 0 with the package version reports success, while the failure branch above
            // reports 255 with no version.
            listener.onImeInstallFinish(ImeDownloadConstants.TYPE_EXPRESSION, expPath, String.valueOf(item.getVersion()), 0);
        }
        return item.getId();
    }

    private EmojiConfigItem unpack(String expPath) {
        // A null path, or a path that is not a regular file, is treated as not being a package.
        if (expPath == null || !new File(expPath).isFile()) {
            return null;
        }
        String baseDir = EmojiConstants.getSdcardExpDir();
        FileUtils.mkDirs(baseDir);
        String fileName = new File(expPath).getName();
        // The folder name is the archive name without its last extension, so "cats.exp" unzips
        // into "cats". A name whose only dot comes first, such as ".exp", keeps the whole name
        // because dot must be above 0.
        int dot = fileName.lastIndexOf('.');
        String folder = ZipUtils.unZip(expPath, baseDir, dot > 0 ? fileName.substring(0, dot) : fileName);
        // A null result from unZip is treated as a failed unpack.
        if (folder == null) {
            return null;
        }
        String dir = baseDir + File.separator + folder;
        EmojiConfigItem item = configHolder.get().readConfigItem(dir + File.separator + INFO_FILE, false);
        // The id becomes a folder name below, so a missing id or one that fails isPlainName is
        // refused and the unpacked folder is deleted.
        if (item == null || TextUtils.isEmpty(item.getId()) || !isPlainName(item.getId())) {
            FileUtils.deleteDir(dir);
            return null;
        }
        // The two special ids go under the app's inner expression folder; any other id goes under
        // the shared base folder, in a folder named after the id.
        String target = QQ_EXPRESSION_ID.equals(item.getId()) || BUILT_IN_EMOJI_ID.equals(item.getId())
                ? EmojiConstants.getInnerExpDir(context) + File.separator + item.getId()
                : baseDir + File.separator + item.getId();
        // When the archive name already equals the id, the files are already in place. Otherwise
        // any old copy at the target is deleted and the unpacked folder is renamed onto it; if the
        // rename fails, the unpacked files are discarded.
        if (!target.equals(dir)) {
            FileUtils.deleteDir(target);
            FileUtils.mkDirs(new File(target).getParent());
            if (!new File(dir).renameTo(new File(target))) {
                FileUtils.deleteDir(dir);
                return null;
            }
        }
        // isPackagePresent and loadStoredGroup later find the package through this folder.
        item.setParentContentDir(target);
        return item;
    }

    /**
     * Copies the built-in package from the assets into the inner folder and records it; true when
     * it is there.
     */
    boolean loadExpressions(String packageName) {
        String dir = EmojiConstants.getInnerExpDir(context) + File.separator + BUILT_IN_EMOJI_ID;
        // Copies the assets only when info.ini is missing, so an existing copy is reused on later
        // loads.
        if (!new File(dir, INFO_FILE).exists()) {
            FileUtils.copyDirFromAssets(context, BUILT_IN_ASSET_DIR, dir, true);
        }
        EmojiConfigItem item = configHolder.get().readConfigItem(dir + File.separator + INFO_FILE, false);
        if (item == null) {
            return false;
        }
        // The id is forced to BUILT_IN_EMOJI_ID whatever info.ini says, and the item is marked as
        // coming from the assets.
        item.setId(BUILT_IN_EMOJI_ID);
        item.setInputPackageName(packageName);
        item.setAsserts(true);
        expressionDao.insertOrReplace(item);
        synchronized (this) {
            List<EmojiConfigItem> list = new ArrayList<>(expressionList);
            removeById(list, BUILT_IN_EMOJI_ID);
            // Appended at the end of the list, unlike installed packages, which go to the front.
            list.add(item);
            expressionList = list;
        }
        builtInLoaded = true;
        return true;
    }

    boolean hasLoadedExpressions() {
        return builtInLoaded;
    }

    void refreshExpressions(boolean async) {
        RefreshExpRunnable task = new RefreshExpRunnable(this, new ArrayList<>(expressionList));
        // With async, the refresh joins the serial queue behind the tasks already queued; without
        // it, the refresh runs here at once. Either way it works on the snapshot taken above, so
        // later list changes are not in it.
        if (async) {
            AsyncExecutor.executeSerial(task, TAG);
        } else {
            task.run();
        }
    }

    synchronized void updateExpressions(ArrayList<EmojiConfigItem> list) {
        // Stores its own copy, so the caller may go on editing the list it passed in.
        expressionList = new ArrayList<>(list);
    }

    EmojiConfigItem findExpression(String id) {
        return expressionDao.queryById(id);
    }

    List<EmojiConfigItem> queryExpressionRecords() {
        return expressionDao.queryAll();
    }

    boolean deleteExpressionRecord(String id) {
        return expressionDao.delete(id);
    }

    void notifyDeleteResult(String id, int status) {
        ExpTaskParams params = new ExpTaskParams(this);
        params.expressionId = id;
        params.status = status;
        sendObject(MSG_DELETE_RESULT, params);
    }

    void sendObject(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    private void sendState(int what, int state) {
        if (handler != null) {
            handler.obtainMessage(what, state, 0).sendToTarget();
        }
    }

    private synchronized void removeFromList(EmojiConfigItem item) {
        List<EmojiConfigItem> list = new ArrayList<>(expressionList);
        removeById(list, item.getId());
        expressionList = list;
    }

    private void setQQExpression(EmojiConfigItem item, boolean notify) {
        // A package whose folder lacks info.ini counts as absent, so the field becomes null. With
        // notify, MSG_QQ_EXPRESSION is then sent with a null object.
        qqExpression = item != null && isPackagePresent(item) ? item : null;
        if (notify) {
            sendObject(MSG_QQ_EXPRESSION, qqExpression);
        }
    }

    /** The records of the GIF tab: the QQ package is kept on its own. */
    private static void dropQQRecord(List<EmojiConfigItem> records, EmojiConfigItem qqItem) {
        if (records != null && qqItem != null) {
            removeById(records, qqItem.getId());
        }
    }

    private static boolean isPlainName(String id) {
        // "abc" passes, but "x/abc" fails because getName gives "abc". "." and ".." are refused
        // outright, since as folder names they would point at the base folder or its parent.
        return !".".equals(id) && !"..".equals(id) && id.equals(new File(id).getName());
    }

    private static boolean isPackagePresent(EmojiConfigItem item) {
        String dir = item.getParentContentDir();
        // info.ini is the marker: a record whose folder is empty, or whose folder lacks that file,
        // is treated as gone.
        return !TextUtils.isEmpty(dir) && new File(dir, INFO_FILE).exists();
    }

    /** Every downloaded package (other than the two built-in ones) has a usable record. */
    private boolean coversDownloads(int validCount) {
        String[] names = new File(EmojiConstants.getSdcardExpDownloadDir()).list(new ExpFileNameFilter(this));
        // A null listing, which happens when the download folder is missing or unreadable, counts
        // as covered. Otherwise the count of valid records must reach the number of names the
        // filter accepts; for example, 3 records against 4 archives gives false.
        return names == null || validCount >= names.length;
    }

    /**
     * Rebuilds the records from the downloaded archives and the built-in package; true when some
     * archive had to be installed again, i.e. records were lost.
     */
    private boolean rebuildFromDownloads(String packageName, int loadMode) {
        boolean reinstalled = false;
        File downloadDir = new File(EmojiConstants.getSdcardExpDownloadDir());
        String[] names = downloadDir.list(new ExpDownloadFileFilter(this));
        if (names != null) {
            for (String name : names) {
                // Each archive goes through the same install path as a fresh download, but with no
                // listener, so nothing is reported per archive. A single successful install makes
                // the result true.
                if (installExpression(new File(downloadDir, name).getAbsolutePath(), null, null, null) != null) {
                    reinstalled = true;
                }
            }
        }
        if (!builtInLoaded) {
            loadExpressions(packageName);
        }
        // The records read back now include the packages the loop just reinstalled. The
        // QQ_EXPRESSION_ID record is removed because that package is held apart from the list.
        List<EmojiConfigItem> records = expressionDao.queryAll();
        if (records != null) {
            removeById(records, QQ_EXPRESSION_ID);
        }
        applyExpressions(records, loadMode);
        // Refreshes on this thread with the list just applied, then reports the load mode through
        // MSG_STATE.
        refreshExpressions(false);
        sendState(MSG_STATE, loadMode);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "rebuilt expressions, reinstalled " + reinstalled);
        }
        return reinstalled;
    }

    /**
     * Synchronized with the other writers, so this assignment cannot fall between another writer's
     * copy and its assign.
     */
    private synchronized void applyExpressions(List<EmojiConfigItem> list, int loadMode) {
        expressionList = new ArrayList<>(list);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "expressions applied, mode " + loadMode + ", count " + list.size());
        }
    }

    private static void removeById(List<EmojiConfigItem> list, String id) {
        for (Iterator<EmojiConfigItem> it = list.iterator(); it.hasNext();) {
            // Removes every entry with the id, not just the first. TextUtils.equals also lets a
            // null id match entries whose id is null.
            if (TextUtils.equals(it.next().getId(), id)) {
                it.remove();
            }
        }
    }

    /**
     * The group of one package: its name, preview and supported apps, one entry per CONTENT
     * name under its BASE folder. An entry with a section of its own in the info.ini (TITLE,
     * SRC, code...) is read through EmojiItemParser; any other is a picture of that file name.
     */
    private EmojiGroup buildGroup(EmojiConfigItem item, String dir, boolean asset, int type) {
        EmojiGroup group = new EmojiGroup();
        group.setTitle(item.getName());
        group.setType(type);
        group.setThumbnail(item.getPreview());
        if (item.getSupportItems() != null) {
            group.setSupportItems(new ArrayList<>(item.getSupportItems()));
        }
        // With no BASE folder, the package folder itself is the base. For example, dir "/x/pkg"
        // with BASE "img" gives "/x/pkg/img/".
        String base = TextUtils.isEmpty(item.getBaseContentDir()) ? dir : dir + File.separator + item.getBaseContentDir();
        // The grid puts the file name right after the base path.
        base = base.endsWith(File.separator) ? base : base + File.separator;
        HashMap<String, HashMap<String, String>> sections = new IniPropFileReader()
                .readPropFile(context, dir + File.separator + INFO_FILE, asset);
        if (item.getContent() != null) {
            for (String name : item.getContent()) {
                // When the ini map or the section for this name is missing, the name is taken as a
                // plain picture file.
                HashMap<String, String> section = sections == null ? null : sections.get(name);
                EmojiSupportInfo info;
                if (section != null) {
                    info = (EmojiSupportInfo) new EmojiItemParser().getParserResult(section, null);
                } else {
                    info = new EmojiSupportInfo();
                    info.setTitle(name);
                    info.setSource(name);
                }
                // Every entry, parsed or plain, gets the same base path, asset flag and package
                // id, so the grid can join the base with the file name.
                info.setBasePath(base);
                info.setAsset(asset);
                info.setPackageName(item.getId());
                group.addItem(info);
            }
        }
        return group;
    }

    /**
     * A stored package other than the built-in emoji: its group, from its own folder. A package
     * holds one group, so every key gives the same one.
     */
    private void loadStoredGroup(EmojiConfigItem item, String id, String key, boolean flag, ResultCallback7 callback, int type) {
        String dir = item.getParentContentDir();
        // A record without a folder still calls the callback, with a null group, so the request
        // gets an answer.
        callback.onResult(id, flag, TextUtils.isEmpty(dir) ? null : buildGroup(item, dir, false, type));
    }

    /** The built-in emoji group: from the assets, or from the folder of a newer stored copy. */
    private void loadBuiltInGroup(String id, String key, boolean flag, ResultCallback7 callback, boolean fromAssets, String dir) {
        // From the assets, info.ini is read through the asset folder name with the asset flag set;
        // a stored copy is read from dir on disk. This group's type is always 1.
        EmojiConfigItem item = fromAssets
                ? configHolder.get().readConfigItem(BUILT_IN_ASSET_DIR + File.separator + INFO_FILE, true)
                : configHolder.get().readConfigItem(dir + File.separator + INFO_FILE, false);
        // An unreadable info.ini gives the callback a null group.
        callback.onResult(id, flag, item == null ? null : buildGroup(item, fromAssets ? BUILT_IN_ASSET_DIR : dir, fromAssets, 1));
    }

    // ---- accessors under the names the pulled-out tasks call ----

    static void sendState(CandidateSettingsHolder holder, int what, int state) {
        // These static forwarders take the holder as an explicit argument, so the separate task
        // classes can reach the private members through it.
        holder.sendState(what, state);
    }

    static void loadStoredGroup(CandidateSettingsHolder holder, EmojiConfigItem item, String id, String key, boolean flag, ResultCallback7 callback, int type) {
        holder.loadStoredGroup(item, id, key, flag, callback, type);
    }

    static void loadBuiltInGroup(CandidateSettingsHolder holder, String id, String key, boolean flag, ResultCallback7 callback, boolean fromAssets, String dir) {
        holder.loadBuiltInGroup(id, key, flag, callback, fromAssets, dir);
    }

    static void setQQExpression(CandidateSettingsHolder holder, EmojiConfigItem item, boolean notify) {
        holder.setQQExpression(item, notify);
    }

    static void applyExpressions(CandidateSettingsHolder holder, List<EmojiConfigItem> list, int loadMode) {
        holder.applyExpressions(list, loadMode);
    }

    static void dropQQRecord(CandidateSettingsHolder holder, List<EmojiConfigItem> records, EmojiConfigItem qqItem) {
        dropQQRecord(records, qqItem);
    }

    static boolean isPackagePresent(CandidateSettingsHolder holder, EmojiConfigItem item) {
        return isPackagePresent(item);
    }

    static boolean rebuildFromDownloads(CandidateSettingsHolder holder, String packageName, int loadMode) {
        return holder.rebuildFromDownloads(packageName, loadMode);
    }

    static void removeFromList(CandidateSettingsHolder holder, EmojiConfigItem item) {
        holder.removeFromList(item);
    }

    static boolean coversDownloads(CandidateSettingsHolder holder, int validCount) {
        return holder.coversDownloads(validCount);
    }
}
