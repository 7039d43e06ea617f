package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The emoji store, the data source of the emoji business (slot 3 of BusinessHub): the installed
 * expression packages (the built-in emoji package of assets/emoji and the installed ".exp"
 * packages, kept by CandidateSettingsHolder) and the collected doutu pictures (kept by
 * DoutuDataManager). It serves both as the emoji package manager (EmojiDataManager) and as the
 * emoji source of the input engine (EmojiSourceProxy). Listeners are told on the main thread.
 */
public class SkinBusiness implements Lifecycle<SkinBusiness>, EmojiDataManager, EmojiSourceProxy,
        Handler.Callback {

    private static final String TAG = "SkinBusiness";

    private final Context context;
    private final Handler mainHandler;
    private final CandidateSettingsHolder packages;
    private final DoutuDataManager pictures;

    /** Told of packages added, updated and deleted; only ever replaced. */
    private OnEmojiOperationListener emojiListener;
    /** The listener of the last downloadEmoji (the emoji binder's observer), told of the same. */
    private OnEmojiOperationListener observer;
    private EmojiChangeListener changeListener;
    private StringCallback stringCallback;
    /** Loads asked for before the installed packages were read: told once they are. */
    private final List<PendingLoad> pendingLoads = new ArrayList<PendingLoad>();
    /** Ids of the packages the emoji listener has been told of. */
    private final Set<String> knownIds = new HashSet<String>();
    private boolean loading;
    private boolean loaded;

    public SkinBusiness(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper(), this);
        this.packages = new CandidateSettingsHolder(context, mainHandler, new ExpressionErrorLogger() {
            @Override
            public void log(String message) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, message);
                }
            }
        });
        this.pictures = new DoutuDataManager(new PictureRepository(context));
    }

    /** The packages are read on the first load, not when the slot is created. */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public SkinBusiness get() {
        return this;
    }

    // ---- the installed packages ----

    /**
     * Gives the listener every installed package (only the one with this id when an id is given)
     * through onEmojiAdd, then onLoadFinish; the packages are read first if they were not yet.
     */
    @Override
    public void loadEmojiItem(String id, OnEmojiOperationListener listener, int feedback, boolean notify) {
        if (listener == null) {
            return;
        }
        final PendingLoad load = new PendingLoad(id, listener);
        synchronized (pendingLoads) {
            if (!loaded) {
                pendingLoads.add(load);
                if (!loading) {
                    loading = true;
                    packages.loadLocalExpressions(context.getPackageName(), feedback);
                }
                return;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(load);
            }
        });
    }

    @Override
    public void downloadEmoji(String id, OnEmojiOperationListener listener, int feedback, boolean expired) {
        if (listener != null) {
            observer = listener;
        }
        loadEmojiItem(id, listener, feedback, true);
    }

    @Override
    public void registerListener(OnEmojiOperationListener listener) {
        setEmojiListener(listener);
    }

    @Override
    public void setEmojiListener(OnEmojiOperationListener listener) {
        emojiListener = listener;
    }

    @Override
    public void setChangeListener(EmojiChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void setCallback(StringCallback callback) {
        stringCallback = callback;
    }

    /** The installed packages, the QQ expression package last. */
    @Override
    public List<EmojiConfigItem> getEmojiConfigs() {
        List<EmojiConfigItem> list = packages.getExpressions();
        EmojiConfigItem qq = packages.getQQExpression();
        if (qq != null && indexOf(list, qq.getId()) < 0) {
            list.add(qq);
        }
        return list;
    }

    @Override
    public boolean isEmojiInstalled(String id) {
        return !TextUtils.isEmpty(id) && indexOf(getEmojiConfigs(), id) >= 0;
    }

    /**
     * The group of the package with this id (the built-in emoji when no package has it), given
     * to the callback on the main thread.
     */
    @Override
    public void fetchEmojiData(final String id, String tag, boolean shouldSync, boolean isLandscape,
                               final ResultCallback7<EmojiGroup> callback) {
        if (callback == null) {
            return;
        }
        packages.loadGroup(id, tag, shouldSync, new ResultCallback7<EmojiGroup>() {
            @Override
            public void onResult(final String message, final boolean success, final EmojiGroup group) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(message, group != null, group);
                    }
                });
            }
        });
    }

    /**
     * The whole package with this id as one EmojiItem (its groups), or null when it holds none;
     * given to the callback on the main thread.
     */
    @Override
    public void loadEmojiItem(String emojiPath, final String emojiName, final boolean flag, boolean word,
                              final ItemLoadCallback<EmojiItem> callback) {
        if (callback == null) {
            return;
        }
        fetchEmojiData(emojiPath, emojiName, flag, false, new ResultCallback7<EmojiGroup>() {
            @Override
            public void onResult(String message, boolean success, EmojiGroup group) {
                EmojiItem item = null;
                if (group != null && group.getItems() != null && !group.getItems().isEmpty()) {
                    item = new EmojiItem(Collections.singletonList(group));
                }
                callback.onLoaded(message, flag, item);
            }
        });
    }

    @Override
    public void installEmoji(String emojiPath, String emojiName, DownloadExtraBundle bundle,
                             ImeInstallResultListener listener) {
        packages.install(emojiPath, emojiName, bundle, listener);
    }

    /** Installs on the caller's thread; true when the package is installed. */
    @Override
    public boolean syncInstallEmoji(String path) {
        return packages.installExpression(path, null, null, null) != null;
    }

    @Override
    public void deleteEmoji(String id) {
        packages.delete(id);
    }

    @Override
    public void uninstallEmojis(List<EmojiConfigItem> items) {
        if (items != null && !items.isEmpty()) {
            packages.delete(items);
        }
    }

    /** The packages as the caller has them now: each record is saved and the list replaced. */
    @Override
    public void setEmojiConfigs(ArrayList<EmojiConfigItem> list) {
        updateEmojiConfigs(list);
    }

    @Override
    public void updateEmojiConfigs(final List<EmojiConfigItem> configs) {
        if (configs == null) {
            return;
        }
        final ArrayList<EmojiConfigItem> list = new ArrayList<EmojiConfigItem>(configs);
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                for (EmojiConfigItem item : list) {
                    packages.expressionDao.insertOrReplace(item);
                }
                packages.updateExpressions(list);
                packages.sendObject(CandidateSettingsHolder.MSG_EXPRESSIONS, list);
            }
        }, "CandidateSettingsHolder");
    }

    /** Saves the record of one package (as the keyboard last had it) and tells the listener. */
    @Override
    public void saveConfig(final EmojiConfigItem item) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                packages.expressionDao.insertOrReplace(item);
                List<EmojiConfigItem> list = packages.getExpressions();
                int index = indexOf(list, item.getId());
                if (index >= 0) {
                    list.set(index, item);
                    packages.updateExpressions(new ArrayList<EmojiConfigItem>(list));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (emojiListener != null) {
                                emojiListener.onEmojiUpdate(item);
                            }
                        }
                    });
                }
            }
        }, "CandidateSettingsHolder");
    }

    @Override
    public void removeEmojiConfig(EmojiConfigItem config) {
        if (config != null) {
            packages.delete(config.getId());
        }
    }

    /**
     * The apps a package's groups can be sent into: saved with the record of the package whose
     * id or folder is path.
     */
    @Override
    public void updateSupport(boolean synced, String path, EmojiSupportInfo data,
                              List<EmojiConfigItem.EmojiSupportItem> usedTags, int margins) {
        applyEmojiConfig(synced, path, data, usedTags, margins);
    }

    @Override
    public void applyEmojiConfig(boolean flag, String zipPath, EmojiSupportInfo config,
                                 List<EmojiConfigItem.EmojiSupportItem> items, int id) {
        for (EmojiConfigItem item : getEmojiConfigs()) {
            if (TextUtils.equals(item.getId(), zipPath) || TextUtils.equals(item.getParentContentDir(), zipPath)) {
                item.setSupportItems(items == null ? null : new ArrayList<EmojiConfigItem.EmojiSupportItem>(items));
                saveConfig(item);
                return;
            }
        }
    }

    // ---- the collected doutu pictures (DoutuDataManager) ----

    @Override
    public void setExpPictureListener(OnExpPictureOperationListener listener) {
        if (listener != null) {
            pictures.registerListener(listener);
        }
    }

    @Override
    public void loadExpPictures(OnExpPictureOperationListener listener) {
        setExpPictureListener(listener);
    }

    @Override
    public void removeExpPictureListener(OnExpPictureOperationListener listener) {
        pictures.unregisterListener(listener);
    }

    @Override
    public void installEmojiPack(String emojiPath, String emojiName, boolean downloaded, DownloadExtraBundle bundle,
                                 ImeInstallResultListener listener) {
        pictures.installPictureAsync(emojiPath, emojiName, downloaded, bundle, listener);
    }

    @Override
    public void removeExpPictures(List<ExpPictureData> list) {
        pictures.deletePicturesAsync(list);
    }

    @Override
    public boolean isExpPictureInstalled(String clientId) {
        return pictures.hasPicture(clientId);
    }

    /** The collected pictures by MD5: where each lies and its name. */
    @Override
    public Map<String, EmojiPack> getEmojiPacks() {
        Map<String, EmojiPack> packs = new HashMap<String, EmojiPack>();
        for (Map.Entry<String, ExpPictureRecord> entry : new HashMap<String, ExpPictureRecord>(pictures.getMd5Map()).entrySet()) {
            ExpPictureRecord record = entry.getValue();
            String dir = record.getResDir();
            if (dir != null && !dir.endsWith("/")) {
                dir = dir + "/";
            }
            packs.put(entry.getKey(), new EmojiPack(dir, record.getSrcName(), entry.getKey()));
        }
        return packs;
    }

    /** The doutu shop's pictures cached for the panel. */
    @Override
    public List<ExpPictureData> getExpPictures() {
        return pictures.getCachedList();
    }

    @Override
    public void addExpPictures(List<ExpPictureData> list) {
        if (list != null) {
            pictures.addToCachedList(list);
        }
    }

    /** The pictures of a later shop page, kept until they replace the cached ones. */
    @Override
    public void setExpPictures(List<ExpPictureData> list) {
        pictures.setPendingList(list == null ? null : new ArrayList<ExpPictureData>(list));
    }

    @Override
    public List<ExpPictureData> getDownloadingExpPictures() {
        return pictures.getPendingList();
    }

    /** Drops the cached shop pictures; the installed packages stay. */
    @Override
    public void clearCache() {
        List<ExpPictureData> cached = pictures.getCachedList();
        if (cached != null) {
            cached.clear();
        }
    }

    // ---- the answers of CandidateSettingsHolder, on the main thread ----

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CandidateSettingsHolder.MSG_STATE:
            case CandidateSettingsHolder.MSG_LOCAL_STATE:
                onPackagesLoaded();
                return true;
            case CandidateSettingsHolder.MSG_EXPRESSIONS:
                if (loaded) {
                    announceNewPackages();
                }
                return true;
            case CandidateSettingsHolder.MSG_QQ_EXPRESSION:
                if (loaded) {
                    announceNewPackages();
                }
                return true;
            case CandidateSettingsHolder.MSG_DELETE_RESULT:
                ExpTaskParams params = (ExpTaskParams) msg.obj;
                onPackageDeleted(params.expressionId, params.status);
                return true;
            default:
                return false;
        }
    }

    private void onPackagesLoaded() {
        List<PendingLoad> loads;
        synchronized (pendingLoads) {
            loaded = true;
            loading = false;
            loads = new ArrayList<PendingLoad>(pendingLoads);
            pendingLoads.clear();
        }
        for (EmojiConfigItem item : getEmojiConfigs()) {
            knownIds.add(item.getId());
        }
        for (PendingLoad load : loads) {
            deliver(load);
        }
    }

    private void deliver(PendingLoad load) {
        for (EmojiConfigItem item : getEmojiConfigs()) {
            if (load.id == null || TextUtils.equals(load.id, item.getId())) {
                load.listener.onEmojiAdd(item);
            }
        }
        load.listener.onLoadFinish();
    }

    /** Packages installed since the listener was last told: each through onEmojiAdd. */
    private void announceNewPackages() {
        for (EmojiConfigItem item : getEmojiConfigs()) {
            if (knownIds.add(item.getId())) {
                if (emojiListener != null) {
                    emojiListener.onEmojiAdd(item);
                }
                if (observer != null && observer != emojiListener) {
                    observer.onEmojiAdd(item);
                }
            }
        }
    }

    private void onPackageDeleted(String id, int status) {
        if (status == 0) {
            List<EmojiConfigItem> list = packages.getExpressions();
            int index = indexOf(list, id);
            if (index >= 0) {
                list.remove(index);
                packages.updateExpressions(new ArrayList<EmojiConfigItem>(list));
            }
            knownIds.remove(id);
        }
        if (emojiListener != null) {
            emojiListener.onEmojiDelete(id, status);
        }
        if (observer != null && observer != emojiListener) {
            observer.onEmojiDelete(id, status);
        }
    }

    private static int indexOf(List<EmojiConfigItem> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    /** One load asked for: the package id (null for all) and who is told. */
    private static final class PendingLoad {
        final String id;
        final OnEmojiOperationListener listener;

        PendingLoad(String id, OnEmojiOperationListener listener) {
            this.id = id;
            this.listener = listener;
        }
    }
}
