/*
 * Keeps the in-memory pool of plugins, keyed by plugin id, and runs install, uninstall, enable and
 * disable for two kinds of plugin: dex plugins go through PluginManager3 and third-party APK
 * plugins through ApkPluginManager. initPlugins runs first: it rebuilds the pool from the summary
 * cache, or from the request's records when the cache is empty, then restores states, enables dex
 * plugins that need it, and fires the init callback. Results are posted to the ResultHandler as
 * Messages whose what value gives the kind (1 install, 2 enable, 3 uninstall, 4 disable) and whose
 * obj is the request carrying its result code. Holder changes are saved by updatePlugin2Db, which
 * writes the summary cache and mirrors the enabled flag into RunConfig.
 */
package app;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.ErrorLogUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.plugin.interfaces.PluginProcessListener;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PluginProcessor implements PluginProcessListener {
    /**
     * Set only at the end of initPlugins; until then notifyInitialized does nothing.
     */
    boolean initialized = false;

    private Context context;

    /**
     * Parses plugin files into PluginHolder objects; it is used for installs and for restoring dex
     * plugins.
     */
    private PluginDataParserManager pluginFileStore;

    private ResultHandler resultHandler;

    private PluginInitCallback callback;

    private PluginFileVerifier fileVerifier;

    private PluginManager3 pluginManager;

    /**
     * Created lazily by addToDataPool, so it is null until the first plugin is added; the getters
     * treat a null pool and an empty pool the same way.
     */
    private HashMap<String, PluginHolder> pluginDataPool;

    private PluginStateManager stateManager;

    /**
     * Summary store taken from PluginCacheFramework; several methods check it for null before use.
     */
    private PluginSummaryCache database;

    private ApkPluginManager thirdApkManager;

    public PluginProcessor(Context ctx, ResultHandler handler, PluginDataParserManager manager, PluginInitCallback callback) {
        this.context = ctx;
        this.resultHandler = handler;
        this.pluginFileStore = manager;
        this.callback = callback;

        fileVerifier = new PluginFileVerifier(context);
        // Both managers and the state manager receive this processor as their
        // PluginProcessListener.
        pluginManager = new PluginManager3(context, this);

        thirdApkManager = new ApkPluginManager(context, this);
        stateManager = new PluginStateManager(context, pluginFileStore, this);

        PluginCacheFramework framework = new PluginCacheFramework(this.context);
        database = framework.getDataCache(PluginSummaryCache.class);
    }


    public void initPlugins(PluginInitRequest request) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "init()");
        }

        List<PluginInfo> records = request.infos;

        // The summary cache takes priority: when it holds any entry, the request's records are
        // cleared unread. The records rebuild the pool only when the cache is empty or missing.
        List<PluginSummary> list = getInstalledSummaries(database);
        if (list != null && !list.isEmpty()) {
            restoreInstalledPlugins(list);

            if (records != null && !records.isEmpty()) {
                records.clear();
            }
        }
        else {
            if (records != null && !records.isEmpty()) {
                restoreFromRecords(records);
            }
        }
        // States are restored after the pool is filled, whichever source filled it.
        stateManager.initStates(request.stateInfo);

        if (pluginDataPool != null && !pluginDataPool.isEmpty()) {
            Iterator<Map.Entry<String, PluginHolder>> iterator = pluginDataPool.entrySet().iterator();
            while (iterator.hasNext()) {
                PluginHolder holder = iterator.next().getValue();
                String pluginId = holder.getPluginId();
                // These two ids are skipped entirely: they are neither promoted through RunConfig
                // nor enabled here.
                if ("1d407070-f989-44e3-81a1-4c2dfaa28b09".equals(pluginId)
                        || "664afd9d-d19f-4312-86b9-92d9b49dac19".equals(pluginId)) {
                    continue;
                }

                // A holder not marked for enabling is still enabled when RunConfig holds it as
                // enabled. This loop only raises the flag and never lowers it.
                if (!holder.isNeedEnable()) {
                    boolean needEnalble = RunConfig.getPluginEnable(pluginId);
                    if (needEnalble) {
                        holder.setNeedEnable(true);
                    }
                }

                // Only dex plugins are enabled during init. Icon paths are resolved before each
                // enable, and a nonzero return is only logged, so one failure does not stop the
                // loop.
                if (!holder.getSummary().isThirdApkPlugin() && holder.isNeedEnable()) {
                    PluginUtils.resolveIconPaths(context, holder);
                    int ret = pluginManager.enableDexPlugin(holder);
                    if (ret != 0) {
                        LogAgent.collectLog("errorlog", ErrorLogUtils.getErrorLog(context, "plugin", "enableDexPlugin" + pluginId + " err:" + ret));
                    }

                }
            }
        }

        // Set before notifying so that notifyInitialized passes its check.
        this.initialized = true;
        notifyInitialized();
    }
    public void updatePluginStates(List<PluginHolder> list, boolean apply) {
        stateManager.updateStates(list, apply);
    }
    public void notifyInitialized() {
        // Fires only when initPlugins has completed and a callback was supplied, so an earlier
        // call is a no-op.
        if (initialized && callback != null) {
            callback.onInitDone();
        }
    }

// ***************************************************************
// Implementaion
// ***************************************************************

    public void installPlugin(PluginInstallRequest request) {
        // The holder is parsed from the downloaded file rather than looked up in the pool. A file
        // that cannot be parsed gives null, which processInstall2 reports as 700001.
        PluginHolder holder = pluginFileStore.getPluginDataFromFile(request.filePath);
        processInstall2(holder, request);
    }
    public void uninstallPlugin(PluginInstallRequest request) {
        // An id that is not in the pool gives a null holder, which the process methods answer with
        // 700008.
        PluginHolder holder = getPluginData(request.pluginId);
        processUninstall2(holder, request);
    }
    public void enablePlugin(PluginEnableRequest request) {
        PluginHolder holder = getPluginData(request.pluginId);
        processEnable2(holder, request);
    }
    public void disablePlugin(PluginEnableRequest request) {
        PluginHolder holder = getPluginData(request.pluginId);
        processDisable2(holder, request);
    }

    public void connectPlugin(String pluginId, PluginConnection connection) {
        pluginManager.connectPlugin(pluginId, connection);
    }
    public void attachConnection(PluginConnection connection) {
        pluginManager.attachConnection(connection);
    }
    /**
     * 释放
     */
    public void release() {
        // Closes the summary cache, then releases the dex manager, pending APK installs and the
        // state manager.
        if(null != database) {
            database.close();
        }
        pluginManager.release();

        thirdApkManager.clearPendingInstalls();
        stateManager.release();
    }

    @Override
    public synchronized PluginHolder getPluginData(String pluginId) {
        // Returns null for an empty id or an empty pool, as well as for an unknown id.
        if (TextUtils.isEmpty(pluginId) || pluginDataPool == null || pluginDataPool.isEmpty()) {
            return null;
        }
        return pluginDataPool.get(pluginId);
    }

    public synchronized HashMap<String, PluginHolder> getPluginDataPool() {
        // Returns the live map, not a copy; null stands for "no plugins".
        if (pluginDataPool == null || pluginDataPool.isEmpty()) {
            return null;
        }
        return pluginDataPool;
    }

    @Override
    public synchronized void deletePluginData(String pluginId) {
        // Removes the plugin from the pool and the cache, and clears its RunConfig enabled flag so
        // that a later initPlugins does not promote it.
        if (pluginDataPool != null && pluginDataPool.containsKey(pluginId)) {
            pluginDataPool.remove(pluginId);
        }
        database.deleteByPluginId(pluginId);
        RunConfig.setPluginEnable(pluginId, false);
    }

    public void refreshPluginPath(String pluginId) {
        PluginHolder holder = getPluginData(pluginId);
        if (null != holder) {
            // Deletes the file at the current path, then points the holder at the installed
            // package's source dir when the lookup finds one. The holder is saved even when the
            // lookup returned an empty path.
            FileUtils.deleteFile(holder.getPluginPath());
            String pluginPath = PackageUtils.getInstallApkSoureceDir(context, pluginId);
            if (!TextUtils.isEmpty(pluginPath)) {
                holder.setPluginPath(pluginPath);
            }
            updatePlugin2Db(holder);
        }
    }

    public IPlugin getPlugin(String pluginId) {
        return pluginManager.getPlugin(pluginId);
    }

    @Override
    public synchronized void addToDataPool(String pluginId, PluginHolder pluginData) {
        // Empty ids and null holders are ignored; an existing entry with the same id is replaced.
        if (TextUtils.isEmpty(pluginId) || pluginData == null) {
            return;
        }
        if (pluginDataPool == null) {
            pluginDataPool = new HashMap<>();
        }
        pluginDataPool.put(pluginId, pluginData);
    }

    @Override
    public void notifyResult(int what, PluginResult2 result) {
        if (null != result && Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "notifyResult: id = " + result.pluginId + ", errorcode = " + result.resultCode);
        }
        // The handler receives the request object itself, so its resultCode must be set before
        // this call.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = result;
        resultHandler.sendMessage(msg);
    }

    @Override
    public void updatePlugin2Db(PluginHolder holder) {
        if (database != null) {
            database.savePlugin(holder);
        }

        // The RunConfig flag is true only for state 2, the state processEnable2 treats as already
        // enabled. Saving a holder in any other state clears the flag that initPlugins reads.
        RunConfig.setPluginEnable(holder.getPluginId(), holder.getPluginState() == 2);
    }
    private List<PluginSummary> getInstalledSummaries(PluginSummaryCache footprint) {
        if (footprint != null) {
            return footprint.findAll();
        }
        return null;
    }

    private void restoreInstalledPlugins(List<PluginSummary> list) {
        for (PluginSummary summary : list) {
            String pluginPath = summary.getPluginPath();
            String pluginId = summary.getPluginId();
            boolean thirdApkPlugin = summary.isThirdApkPlugin();
            boolean autoInstall = summary.isAutoInstall();
            // An id that GreenPluginUtils reports as green-installed counts as auto-install even
            // when the summary says otherwise.
            if (!autoInstall && GreenPluginUtils.isGreenInstallByPackageName(pluginId)) {
                autoInstall = true;
            }
            PluginHolder holder = createPluginData(pluginPath, pluginId, thirdApkPlugin, autoInstall);
            if (null != holder) {
                // The stored type, path, state and enable flag override whatever createPluginData
                // loaded.
                holder.getSummary().setPluginType(summary.getPluginType());
                holder.setPluginPath(pluginPath);
                holder.setPluginState(summary.getPluginState());
                holder.setNeedEnable(summary.isEnable());
                addToDataPool(pluginId, holder);
            } else {
                // A summary that no longer yields a holder is purged from the cache; only dex
                // failures are logged.
                database.deleteByPluginId(pluginId);
                if (!thirdApkPlugin) {
                    LogAgent.collectLog("errorlog", ErrorLogUtils.getErrorLog(context, "plugin", "initInstalledPluginData1 err:" + pluginId));
                }
            }
        }
    }

    private void restoreFromRecords(List<PluginInfo> records) {
        for (PluginInfo data : records) {
            if (null == data) {
                continue;
            }

            String pluginPath = data.getPluginPath();
            String pluginId = data.getPluginId();
            int type = data.getType();
            // Whether the plugin is an APK or a dex plugin is derived from the record's type
            // number.
            boolean thirdApkPlugin = PluginSummary.isThirdApkPlugin(type);
            boolean autoInstall = data.isAutoInstall();
            if (!autoInstall && GreenPluginUtils.isGreenInstallByPackageName(pluginId)) {
                autoInstall = true;
            }

            PluginHolder holder;
            if (thirdApkPlugin) {
                holder = createPluginData(pluginPath, pluginId, true, autoInstall);
                if (holder != null) {
                    // Only these three packages take their version from the record; other APK
                    // plugins keep the version createPluginData produced.
                    if (TextUtils.equals("com.iflytek.inputmethod.musickeyboard", pluginId)
                            || TextUtils.equals("com.iflytek.inputmethod.handwriteeffect", pluginId)
                            || TextUtils.equals("com.iflytek.inputmethod.pretend", pluginId)) {
                        holder.getSummary().setPluginVersion(data.getVersion());
                    }
                    holder.getSummary().setPluginType(type);
                    holder.setPluginPath(pluginPath);
                    holder.setPluginState(data.getState());
                    holder.setNeedEnable(data.isEnabled());
                }
            } else {
                // Dex records are rebuilt directly from the record without reading the plugin
                // file, so their holder is never null and always enters the pool.
                holder = new PluginHolder();
                PluginSummary summary = new PluginSummary();
                summary.setPluginId(data.getPluginId());
                summary.setPluginPath(data.getPluginPath());
                summary.setPluginState(data.getState());
                summary.setPluginType(data.getType());
                summary.setIsAutoInstall(data.isAutoInstall());
                summary.setPluginVersion(data.getVersion());
                holder.setNeedEnable(data.isEnabled());
                holder.setSummary(summary);
            }
            if (holder != null) {
                addToDataPool(pluginId, holder);
            } else {
                database.deleteByPluginId(pluginId);
                if (!thirdApkPlugin) {
                    LogAgent.collectLog("errorlog",
                            ErrorLogUtils.getErrorLog(context, "plugin", "initInstalledPluginData2 err:" + pluginId));
                }
            }
        }
        // Done. clear the list.
        records.clear();
    }


    private PluginHolder createPluginData(String path, String pluginId, boolean thirdApkPlugin, boolean isAutoInstall) {
        PluginHolder holder = null;
        if (thirdApkPlugin) {
            // APK plugins are loaded by package id and dropped unless they are compatible with
            // this app's version code. Dex plugins are parsed from the file at path, and a parse
            // failure returns null.
            holder = PluginUtils.loadPluginData(context, pluginId, pluginFileStore, isAutoInstall);
            if (null != holder) {
                int versionCode = PackageUtils.getAppVersionCode(context.getPackageName(), context);
                if (!isPluginCompatible(holder.getSummary(), versionCode, thirdApkPlugin)) {
                    holder = null;
                }
            }
        } else {
            holder = pluginFileStore.getPluginDataFromFile(path);
        }
        return holder;
    }
    protected boolean isPluginCompatible(PluginSummary summary, int versionCode, boolean thirdApkPlugin) {
        boolean compatible = false;
        // True only for APK plugins whose required IME version is at most this app's version code
        // and whose package is installed or green-installed; with thirdApkPlugin false it is
        // always false. Example: app version 500 with a support version of 600 gives false.
        if (null != summary && versionCode >= summary.getSupportImeVersion()) {
            String packageName = summary.getPluginId();
            if (thirdApkPlugin) {
                compatible = PackageUtils.isPackageInstalled(context, packageName)
                        || GreenPluginUtils.isGreenInstallByPackageName(packageName);
            }
        }
        return compatible;
    }



    private void processInstall2(PluginHolder holder, PluginInstallRequest request) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "processInstall()");
        }
        // A file that could not be parsed is reported as 700001 and deleted.
        if (holder == null || holder.getSummary() == null) {
            request.resultCode = 700001;
            notifyResult(1, request);
            FileUtils.deleteFile(request.filePath);
            return;
        }

        String path = "";
        String md5 = "";
        boolean fromUpdate = false;

        if (request != null) {
            path = request.filePath;
            request.pluginId = holder.getPluginId();

            if (request.extras != null) {
                // Install way 1 marks the plugin as auto-install; any other or missing value
                // clears that. The expected md5 defaults to empty and the update flag to false.
                int way = request.extras.getInt("plugin_download_from_notice_install_way", 0);
                boolean isPushWay = (way == 1);
                holder.getSummary().setIsAutoInstall(isPushWay);
                md5 = request.extras.getString("plugin_download_from_notice_md5", "");
                fromUpdate = request.extras.getBoolean("plugin_download_from_update", false);
            }
        }

        int resultId = verifyAndCopyPlugin(holder, path, md5, fromUpdate);
        if (request != null) {
            request.resultCode = resultId;
        }
        // The install result is posted before any change to the pool. On success processEnable2
        // follows and may post its own result.
        notifyResult(1, request);

        if (0 != resultId) {
            if ((request != null) && (holder != null) && shouldShowNoticeLog(holder, request)) {
                String logJson = NoticeLogUtils.getPluginByNoticeLog(false, "FT38002", holder.getPluginId(), request.extras );
                LogAgent.collectOpLog(logJson);
            }
        } else {
            // State 3 is saved after a successful verify and copy; because it is not 2,
            // updatePlugin2Db clears the RunConfig enabled flag.
            holder.setPluginState(3);
            addToDataPool(holder.getPluginId(), holder);

            updatePlugin2Db(holder);
            if (!holder.getSummary().isThirdApkPlugin()) {
                // 安装成功的log，未启用
                if (0 == resultId && (request != null) && (holder != null) && shouldShowNoticeLog(holder, request)) {
                    String logJson = NoticeLogUtils.getPluginByNoticeLog(true, "FT38002", holder.getPluginId(), request.extras );
                    LogAgent.collectOpLog(logJson);
                }
            }
            // The enable request reuses the install extras. When extras are present, a missing
            // need_auto_enable means a dex plugin is not enabled now; with no extras it is
            // enabled.
            PluginEnableRequest enable = new PluginEnableRequest();
            enable.pluginId = holder.getPluginId();
            if (request != null && request.extras != null) {
                enable.extras = request.extras;
            }
            processEnable2(holder, enable);
        }
    }

    /**
     * Runs its checks in order and returns at the first failure: SD card (700005), md5 when one is
     * given (700001), device API level (700006), version check against an installed copy, then for
     * dex plugins file verification (700004) and copy (700007). A return of 0 means the summary
     * points at the final file.
     */
    private int verifyAndCopyPlugin(PluginHolder holder, String path, String md5, boolean fromUpdate) {
        int resultId = 0;
        if (!SdCardUtils.checkSDCardStatus()) {
            resultId = 700005;
            return resultId;
        }

        File src = new File(path);
        String fileMd5 = Md5Utils.md5EncodeFile(src);
        // An empty expected md5 skips the comparison, though the file hash is still computed.
        if (!TextUtils.isEmpty(md5) && !TextUtils.equals(md5, fileMd5)) {
            resultId = 700001;
            if (Logging.isDebugLogging()) {
                Logging.d("PluginProcessor", "msgMd5: " + md5 + ", fileMd5: " + fileMd5);
            }
            return resultId;
        }

        PluginSummary summary = holder.getSummary();
        String pluginId = summary.getPluginId();

        int telephoneSDKVersionInt = PhoneInfoUtils.getTelephoneSDKVersionInt();
        // Example: a plugin that needs API 26 fails with 700006 on an API 24 device.
        if (summary.getSupportSDKApiLevel() > telephoneSDKVersionInt) {
            resultId = 700006;
            return resultId;
        }

        // check if plugin is newer.
        PluginHolder data = getPluginData(pluginId);
        if (data != null) {
            PluginSummary s = data.getSummary();
            // An installed entry in state 0 whose file is gone is purged first; s still refers to
            // its summary and is compared below.
            if (s != null && s.getPluginState() == 0 && !FileUtils.isExist(s.getPluginPath())) {
                deletePluginData(pluginId);
            }
            resultId = checkVersionCompatibility(summary, s);
            if (resultId != 0) {
                return resultId;
            }
        }

        // APK plugins are not copied; the summary just records the given path.
        if (summary.isThirdApkPlugin()) {
            summary.setPluginPath(path);
        } else {
            // verify plugin file.
            boolean verified = fileVerifier.verify(path);
            if (!verified) {
                resultId = 700004;
                return resultId;
            }
            // disable old plugin if found.
            if (fromUpdate && data != null && data.getSummary() != null
                    && 2 == data.getPluginState()) {
                resultId = pluginManager.disableDexPlugin(data);
                if (resultId != 0) {
                    return resultId;
                }
                FileUtils.deleteFile(PluginUtils.getPluginApkPath(context, pluginId));
                PluginEnableRequest shutdownRequest = new PluginEnableRequest();
                shutdownRequest.pluginId = pluginId;
                shutdownRequest.resultCode = resultId;
                notifyResult(4, shutdownRequest);
            }

            String dest = PluginUtils.getPluginApkPath(context, pluginId);
            if (Logging.isDebugLogging()) {
                Logging.d("PluginProcessor", "path" + path + ", destPath" + dest);
            }
            // On success the source download is deleted and the summary switches to the copy; on
            // failure the partial destination is removed.
            boolean copyResult = FileUtils.copyFile(path, dest, true);
            if (!copyResult) {
                FileUtils.deleteFile(dest);
                resultId = 700007;
                return resultId;
            } else {
                FileUtils.deleteFile(path);
                summary.setPluginPath(dest);
            }
        }

        PluginUtils.resolveIconPaths(context, holder);
        return 0;
    }

    private void processUninstall2(PluginHolder holder, PluginInstallRequest request) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "processUninstall()");
        }

        if (holder == null || holder.getSummary() == null) {
            request.resultCode = 700008;
            notifyResult(3, request);
            return;
        }

        int resultId;
        // APK uninstall goes to ApkPluginManager; a dex uninstall also deletes the plugin's data
        // directory.
        if (holder.getSummary().isThirdApkPlugin()) {
            resultId = thirdApkManager.uninstallPlugin(holder, request);
        } else {
            resultId = pluginManager.uninstallDexPlugin(holder);
            FileUtils.deleteFile(PluginUtils.getPluginDataDir(context, holder.getPluginId()));
        }

        // The plugin is dropped from the pool, the cache and the state manager whatever resultId
        // is.
        deletePluginData(holder.getPluginId());
        stateManager.removeState(holder);

        if (0 == resultId && request.extras != null) {
            DownloadExtraBundle bundle = request.extras;
            int msgId = bundle.getInt("plugin_download_from_notice_msg_id", -1);
            int showId = bundle.getInt("plugin_download_from_notice_show_id", -1);
            // The notice click log is sent only after a successful uninstall whose extras carry
            // both a message id and a show id (neither -1).
            if (msgId != -1 && showId != -1) {
                HashMap<String, String> stringHashMap = NoticeLogUtils.getNoticeClickLog(msgId);
                if (stringHashMap != null && !stringHashMap.isEmpty()) {
                    LogAgent.collectOpLog(stringHashMap, "oplog_settle");
                }
            }
        }

        request.resultCode = resultId;
        notifyResult(3, request);
    }

    private void processEnable2(PluginHolder holder, PluginEnableRequest request) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "processEnable()");
        }
        if ((holder == null) || (holder.getSummary() == null)) {
            request.resultCode = 700008;
            notifyResult(2, request);
            return;
        }
        // APK plugins are handed to ApkPluginManager together with the request; this method posts
        // no result for them.
        if (holder.getSummary().isThirdApkPlugin()) {
            thirdApkManager.installPlugin(holder, request);
        } else {
            boolean auto = true;
            if (request != null && request.extras != null) {
                auto = request.extras.getBoolean("need_auto_enable", false);
            }
            // A dex plugin already in state 2, or with auto false, gets no result posted at all.
            if (auto && (2 != holder.getPluginState())) {
                request.resultCode = pluginManager.enableDexPlugin(holder);
                notifyResult(2, request);
            }
        }
    }


    private void processDisable2(PluginHolder holder, PluginEnableRequest request) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "processDisable()");
        }

        if ((holder == null) || (holder.getSummary() == null)) {
            request.resultCode = 700008;
            notifyResult(4, request);
            return;
        }
        // APK plugins cannot be disabled here and are answered with 700009.
        if (holder.getSummary().isThirdApkPlugin()) {
            request.resultCode = 700009;
            notifyResult(4, request);
        } else {
            request.resultCode = pluginManager.disableDexPlugin(holder);
            notifyResult(4, request);
        }
    }

    private int checkVersionCompatibility(PluginSummary newSummary, PluginSummary oldSummary) {
        int resultId = 0;
        int versionCode = PackageUtils.getAppVersionCode(context.getPackageName(), context);
        // Returns 700002 when the new plugin needs a newer app. Otherwise it returns 700003 only
        // when the installed plugin also needs a newer app and has a higher version. Example: app
        // 100, old support 120 with version 5, new support 90 with version 4 gives 700003.
        if (newSummary.getSupportImeVersion() > versionCode) {
            resultId = 700002;
        } else if (oldSummary != null && oldSummary.getSupportImeVersion() > versionCode) {
            if (oldSummary.getPluginVersion() > newSummary.getPluginVersion()) {
                resultId = 700003;
            }
        }
        return resultId;
    }

    private boolean shouldShowNoticeLog(PluginHolder holder, PluginInstallRequest request) {
        boolean shouldShow = true;
        // Looks the plugin up in the pool, so on a failed install it is true only when a copy was
        // already pooled. APK plugins coming from a notice are excluded unless the install way is
        // 1.
        PluginHolder pluginHolder = getPluginData(holder.getPluginId());
        if (pluginHolder == null) {
            shouldShow = false;
        } else {
            PluginSummary summary = pluginHolder.getSummary();
            if (summary == null) {
                shouldShow = false;
            } else if (summary.isThirdApkPlugin()
                    && request != null && request.extras != null
                    && request.extras.getBoolean("plugin_download_from_notice", false)
                    && request.extras.getInt("plugin_download_from_notice_install_way", 0) != 1) {
                shouldShow = false;
            }
        }
        return shouldShow;
    }
}
