/*
 * Fronts a plugin manager with install, uninstall, enable, disable, lookup, menu, cleanup and
 * notice handling. Each request that changes plugins is wrapped in a small Runnable and queued
 * through AsyncExecutor.executeSerial under the "plugin" key. Those tasks call back into the
 * package-private members here, such as pluginManager, processInit, processUninstall and
 * notifyClientConfig. initPlugins starts setup: processInit builds the plugin list from the
 * summary cache, or from a backup when the cache is empty, rewrites the delete-inside-plugin
 * setting, initializes the manager, pushes asset plugins and only then sets initialized. Install
 * results come back through onPluginInstall to the listener recorded for each id, and init
 * completion reaches onInitDone, which posts to the handler; the methods after onInitDone expose
 * the same operations under a second interface's names.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.plugin.interfaces.IPluginInitFinish;
import com.iflytek.inputmethod.plugin.interfaces.IPluginManager;
import com.iflytek.inputmethod.plugin.interfaces.PluginInstallListener;
import com.iflytek.inputmethod.plugin.interfaces.PluginResultListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import gamekeyboardplugin.operation.OperationEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 插件对外包装，PluginManager4实现
 */
public final class PluginWrapper implements PluginInitCallback, PluginManager4, PluginInstallListener {

    // 插件id和插件包相同代码，进行包名替换
    private static Map<String, String> sPluginPackageNames = new HashMap();

    static {
        // Keys are the plugin ids that convertSummaries, applyPluginConfig and processInit rewrite
        // into the package name beside them; the map is only read after this block.
        sPluginPackageNames.put("e381d800-00cd-11e3-b778-0800200c9a66", "com.iflytek.inputmethod.handwriteeffect");
        sPluginPackageNames.put("EFACDBD6-64A1-EF28-47C1-E3AD81B71811", "com.iflytek.inputmethod.musickeyboard");
        sPluginPackageNames.put("08734f88-c932-11e4-8830-0800200c9a67", "com.iflytek.inputmethod.pretend");
    }

    /**
     * Volatile because processInit writes it on the executor thread; once it is true, later
     * processInit calls skip their whole body.
     */
    private volatile boolean initialized;

    Context context;
    /**
     * pluginManager and clientConfig are package-private because the queued Runnable classes read
     * them directly.
     */
    IPluginManager pluginManager;
    ModuleProvider clientConfig;
    private PluginDataParserManager dataParserManager;
    private PluginHandler2 handler;
    private IPluginInitFinish initFinishListener;
    /**
     * Created lazily on the first installPlugin call and keyed by plugin id; nothing here removes
     * an entry, so the first listener stored for an id keeps receiving that id's results.
     */
    private Map<String, ImeInstallResultListener> installResultListeners;
    /**
     * Holds the summaries of the two ids that convertSummaries sets aside instead of passing them
     * to the manager; it stays null until one of them is seen.
     */
    private HashMap<String, PluginSummary> pluginSummaries;
    private AssistProcessService assistProcessService;

    /**
     * Both the manager and the handler receive this wrapper: the manager as its third argument,
     * the handler for the message that onInitDone sends.
     */
    public PluginWrapper(Context context, ModuleProvider clientConfig) {
        this.context = context;
        this.clientConfig = clientConfig;
        this.dataParserManager = new PluginDataParserManager(context);
        this.pluginManager = new PluginManagerImpl(context, this.dataParserManager, this);
        this.handler = new PluginHandler2(this);
    }

    public void setAssistProcessService(AssistProcessService service) {
        this.assistProcessService = service;
    }

    @Override
    public void setPluginInitFinishListener(IPluginInitFinish listener) {
        // The listener is stored before the manager is asked to notify, so it is already in place
        // for processInitFinish.
        this.initFinishListener = listener;
        pluginManager.notifyPluginInitFinish();
    }

    public void initPlugins() {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginWrapper", "init");
        }
        // Only queues the work; processInit runs later on the "plugin" queue with the client
        // config's summary cache.
        AsyncExecutor.executeSerial(new InitRunnable(this), "plugin");
    }

    @Override
    public void onClientConfigChanged() {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginWrapper", "onClientConfigChanged");
        }
        // The queued task calls notifyClientConfig, which copies the asset plugins again and hands
        // them to the manager.
        AsyncExecutor.executeSerial(new ClientConfigRunnable(this), "plugin");
    }

    @Override
    public void installPlugin(String id, String pluginVersion, DownloadExtraBundle extraBundle, ImeInstallResultListener listener) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginWrapper", "install");
        }
        if (installResultListeners == null) {
            installResultListeners = new HashMap<>();
        }
        // The first listener for an id is kept. Later calls with the same id still queue the
        // install, but their listener is dropped. An empty id or a null listener queues the
        // install with no listener.
        if (!TextUtils.isEmpty(id) && listener != null && !installResultListeners.containsKey(id)) {
            installResultListeners.put(id, listener);
        }
        // InstallRunnable hands this wrapper to the manager as the install listener, so the result
        // returns through onPluginInstall.
        AsyncExecutor.executeSerial(new InstallRunnable(this, id, pluginVersion, extraBundle), "plugin");
    }

    @Override
    public void uninstallPlugin(String id, DownloadExtraBundle extraBundle) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginWrapper", "uninstall");
        }
        // The task packs the id and bundle into a PluginDownloadRequest and goes through
        // processUninstall, not straight to the manager.
        AsyncExecutor.executeSerial(new UninstallRunnable(this, id, extraBundle), "plugin");
    }

    @Override
    public void enablePlugin(String id) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginWrapper", "enable");
        }
        AsyncExecutor.executeSerial(new EnableRunnable(this, id), "plugin");
    }

    @Override
    public void disablePlugin(String id) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginWrapper", "disable");
        }
        AsyncExecutor.executeSerial(new DisableRunnable(this, id), "plugin");
    }

    @Override
    public PluginHolder getPluginData(String pluginId) {
        return pluginManager.getPluginData(pluginId);
    }

    @Override
    public PluginSummary getPluginSummary(String pluginId) {
        // Returns null before any summary has been set aside and for every id other than the two
        // that convertSummaries stores; the backup path in processInit never fills this map.
        if (this.pluginSummaries != null) {
            return this.pluginSummaries.get(pluginId);
        }
        return null;
    }

    @Override
    public HashMap<String, PluginHolder> getPluginDatas() {
        return pluginManager.getPluginDatas();
    }

    @Override
    public void deletePluginData(String pluginId) {
        pluginManager.deletePluginData(pluginId);
    }

    @Override
    public void updateNormalApkPluginData(String pluginId) {
        pluginManager.updateNormalApkPluginData(pluginId);
    }

    @Override
    public IPlugin getPlugin(String pluginId) {
        return pluginManager.getPlugin(pluginId);
    }

    @Override
    public PluginHolder createPluginData(String pluginId, boolean flag) {
        // Parses a fresh holder through PluginUtils with this wrapper's parser manager instead of
        // asking pluginManager; the flag is passed through unchanged.
        return PluginUtils.loadPluginData(this.context, pluginId, this.dataParserManager, flag);
    }

    @Override
    public void registerPluginResultListener(PluginResultListener listener) {
        pluginManager.registerPluginResultListener(listener);
    }

    @Override
    public void removePluginResultListener(PluginResultListener listener) {
        pluginManager.removePluginResultListener(listener);
    }

    @Override
    public void registerPluginConnection(String key, PluginConnection connection) {
        pluginManager.registerPluginConnection(key, connection);
    }

    @Override
    public void removePluginConnection(PluginConnection connection) {
        pluginManager.removePluginConnection(connection);
    }

    @Override
    public void onPluginInstall(String id, String info, int resultCode) {
        // Only ids registered through installPlugin get a callback; the first argument is the
        // literal 14, the same type value passed to the downloader in processNotice and
        // downloadPlugin.
        if (installResultListeners != null && installResultListeners.containsKey(id)) {
            installResultListeners.get(id).onImeInstallFinish(14, id, info, resultCode);
        }
    }

    /**
     * Builds the starting plugin list and hands it to the manager. The asset config is read first
     * because both conversion paths may remove a record from it, and that trimmed list is then
     * passed to pluginManager.init.
     */
    final void processInit(PluginSummaryCache summaryCache) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginWrapper", "processInit");
        }
        // The flag is set only at the end, so a call that throws before then leaves it false, and
        // a later call runs the whole body again.
        if (!this.initialized) {
            List<PluginSummary> summaries;
            ArrayList<PluginDownloadRecord> assertPluginConfig = dataParserManager.getAssertPluginConfig("plugin/local_config.ini");
            List<PluginInfo> convertSummaries = null;
            summaries = summaryCache.findAll();
            // Cached summaries win; the backup is used only when the cache returns null or an
            // empty list.
            if (summaries != null && !summaries.isEmpty()) {
                convertSummaries = convertSummaries(summaries, new ArrayList<>(), assertPluginConfig);
            } else if (summaries == null || summaries.isEmpty()) {
                // The backup already holds PluginInfo objects, so applyPluginConfig edits that
                // list in place instead of converting summaries.
                PluginBackupManager backupManager = new PluginBackupManager(context);
                backupManager.loadBackup();
                convertSummaries = backupManager.getBackupPlugins();
                if (convertSummaries != null && !convertSummaries.isEmpty()) {
                    convertSummaries = applyPluginConfig(convertSummaries, assertPluginConfig);
                }
            }
            // Rewrites the stored delete list: an entry that contains one of the three mapped ids
            // becomes that id's package name. Example: entries "a<first mapped id>b" and "x"
            // become "<its package name>,x".
            String[] deleteInsidePlugin = RunConfig.getDeleteInsidePlugin();
            String matchedId;
            if (deleteInsidePlugin != null && deleteInsidePlugin.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String element : deleteInsidePlugin) {
                    matchedId = "";
                    if (element.contains("e381d800-00cd-11e3-b778-0800200c9a66")) {
                        matchedId = "e381d800-00cd-11e3-b778-0800200c9a66";
                    } else if (element.contains("EFACDBD6-64A1-EF28-47C1-E3AD81B71811")) {
                        matchedId = "EFACDBD6-64A1-EF28-47C1-E3AD81B71811";
                    } else if (element.contains("08734f88-c932-11e4-8830-0800200c9a67")) {
                        matchedId = "08734f88-c932-11e4-8830-0800200c9a67";
                    }
                    // An element that contains none of the three ids is appended unchanged.
                    if (sPluginPackageNames.containsKey(matchedId)) {
                        stringBuilder.append(sPluginPackageNames.get(matchedId));
                    } else {
                        stringBuilder.append(element);
                    }
                    stringBuilder.append(",");
                }
                // Every element adds a trailing comma, so removing the last character leaves a
                // comma-joined list; the length check above guarantees there is a character to
                // remove.
                RunConfig.setDeleteInsidePlugin(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
            }
            // The manager is initialized with the list before notifyClientConfig pushes asset
            // plugins to it, and initialized is set last.
            pluginManager.init(convertSummaries, assertPluginConfig);
            notifyClientConfig();
            initialized = true;
        }
    }

    /**
     * Tells the registered listener, if any, and then queues a PluginRefreshTask under the same
     * "plugin" key.
     */
    final void processInitFinish() {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginWrapper", "processInitFinish");
        }
        if (this.initFinishListener != null) {
            this.initFinishListener.onFinish();
        }
        AsyncExecutor.executeSerial(new PluginRefreshTask(this), "plugin");
    }

    /**
     * request.url carries a plugin id, as UninstallRunnable fills it. For two of the mapped
     * package names, a folder stored under the plugin's original id is deleted first; every id
     * then goes to pluginManager.uninstall with the request's bundle.
     */
    void processUninstall(PluginDownloadRequest request) {
        String pluginId = request.url;
        if (TextUtils.equals("com.iflytek.inputmethod.musickeyboard", pluginId)) {
            FileUtils.deleteFile(PluginUtils.getSdcardEnableDir("EFACDBD6-64A1-EF28-47C1-E3AD81B71811"));
        } else if (TextUtils.equals("com.iflytek.inputmethod.handwriteeffect", pluginId)) {
            FileUtils.deleteFile(PluginUtils.getPluginDir(this.context, "e381d800-00cd-11e3-b778-0800200c9a66"));
        }
        DownloadExtraBundle extraBundle = request.extraBundle;
        pluginManager.uninstall(pluginId, extraBundle);
    }

    /**
     * Turns cached summaries into PluginInfo entries appended to pluginInfos, which is also the
     * return value. Third-apk ad plugins get type 3, plugin type 1 keeps type 1 after the special
     * cases below, and every other summary gets type 2.
     */
    private List<PluginInfo> convertSummaries(List<PluginSummary> summaries, List<PluginInfo> pluginInfos, List<PluginDownloadRecord> records) {
        for (PluginSummary summary : summaries) {
            PluginInfo pluginInfo = new PluginInfo(summary);
            if (summary.isThirdApkAdPlugin()) {
                pluginInfo.setType(3);
            } else if (1 == summary.getPluginType()) {
                String pluginId = summary.getPluginId();
                // These two ids are kept only in pluginSummaries, for getPluginSummary, and are
                // not passed to the manager.
                if (TextUtils.equals("08734f88-c932-11e4-8830-0800200c9a66", pluginId) || TextUtils.equals("7409B1E8-E141-D99B-F6E9-B155506E2D20", pluginId)) {
                    if (this.pluginSummaries == null) {
                        this.pluginSummaries = new HashMap();
                    }
                    this.pluginSummaries.put(pluginId, summary);
                    continue;
                } else if (TextUtils.equals("e0b1bba0-922f-11e4-b4a9-0800200c9a66", pluginId)) {
                    // This id only triggers the one-time operation config import and is left out
                    // of the list.
                    initGameAssist();
                    continue;
                } else if (TextUtils.equals("EFACDBD6-64A1-EF28-47C1-E3AD81B71811", pluginId) || TextUtils.equals("e381d800-00cd-11e3-b778-0800200c9a66", pluginId) || TextUtils.equals("08734f88-c932-11e4-8830-0800200c9a67", pluginId)) {
                    // The three mapped ids get version 0 and are renamed to their package name;
                    // for one of them, the asset config record whose url is that package name is
                    // also removed.
                    pluginInfo.setVersion(0);
                    if (sPluginPackageNames.containsKey(pluginId)) {
                        pluginId = sPluginPackageNames.get(pluginId);
                        pluginInfo.setPluginId(pluginId);
                        if (TextUtils.equals("com.iflytek.inputmethod.musickeyboard", pluginId)) {
                            removeConfigEntry(records, pluginId);
                        }
                    }
                } else if (TextUtils.equals("d10ba3a0-03e2-11e3-8ffd-0800200c9a66", pluginId)) {
                    // This id is dropped entirely.
                    continue;
                }
                pluginInfo.setType(1);
            } else {
                pluginInfo.setType(2);
            }
            // Presence is judged by PluginInfo.equals, so an equal entry is added only once.
            if (!pluginInfos.contains(pluginInfo)) {
                pluginInfos.add(pluginInfo);
            }
        }
        return pluginInfos;
    }

    /**
     * Backup-path counterpart of convertSummaries that edits and filters the list in place through
     * its iterator. Unlike convertSummaries, it leaves the two ids set aside for pluginSummaries
     * in the list with their type unchanged, and it never fills pluginSummaries.
     */
    private List<PluginInfo> applyPluginConfig(List<PluginInfo> pluginInfos, List<PluginDownloadRecord> records) {
        Iterator<PluginInfo> iterator = pluginInfos.iterator();
        while (iterator.hasNext()) {
            PluginInfo pluginInfo = iterator.next();
            // The ad check reads the stored type through the static PluginSummary helper, because
            // no summary object exists on this path.
            if (PluginSummary.isThirdApkAdPlugin(pluginInfo.getType())) {
                pluginInfo.setType(3);
            } else if (1 == pluginInfo.getType()) {
                String pluginId = pluginInfo.getPluginId();
                if (!TextUtils.equals("08734f88-c932-11e4-8830-0800200c9a66", pluginId)) {
                    if (!TextUtils.equals("7409B1E8-E141-D99B-F6E9-B155506E2D20", pluginId)) {
                        if (TextUtils.equals("e0b1bba0-922f-11e4-b4a9-0800200c9a66", pluginId)) {
                            initGameAssist();
                            // Removal goes through the iterator so the loop can keep walking the
                            // same list.
                            iterator.remove();
                            continue;
                        } else if (TextUtils.equals("EFACDBD6-64A1-EF28-47C1-E3AD81B71811", pluginId) || TextUtils.equals("e381d800-00cd-11e3-b778-0800200c9a66", pluginId) || TextUtils.equals("08734f88-c932-11e4-8830-0800200c9a67", pluginId)) {
                            pluginInfo.setVersion(0);
                            if (sPluginPackageNames.containsKey(pluginId)) {
                                pluginId = sPluginPackageNames.get(pluginId);
                                pluginInfo.setPluginId(pluginId);
                                if (TextUtils.equals("com.iflytek.inputmethod.musickeyboard", pluginId)) {
                                    removeConfigEntry(records, pluginId);
                                }
                            }
                        } else if (TextUtils.equals("d10ba3a0-03e2-11e3-8ffd-0800200c9a66", pluginId)) {
                            iterator.remove();
                            continue;
                        }
                        pluginInfo.setType(1);
                    }
                }
            } else {
                pluginInfo.setType(2);
            }
        }
        return pluginInfos;
    }

    @Override
    public HashMap<String, MenuItem> getMenuItems() {
        PluginHolder pluginHolder;
        // Returns null rather than an empty map when the manager has no data, so callers must
        // handle null.
        HashMap<String, PluginHolder> datas = pluginManager.getPluginDatas();
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        HashMap<String, MenuItem> items = new HashMap<>();
        for (Map.Entry<String, PluginHolder> entry : datas.entrySet()) {
            pluginHolder = entry.getValue();
            if (!(pluginHolder == null || pluginHolder.getSummary() == null)) {
                // A holder is shown when its summary asks for a menu entry and it is not a
                // third-apk plugin, or its package is installed normally or as a green plugin.
                if (pluginHolder.getSummary().isCreateInMenu() && (!pluginHolder.getSummary().isThirdApkPlugin() || PackageUtils.isPackageInstalled(context, pluginHolder.getPluginId()) || GreenPluginUtils.isGreenInstallByPackageName(pluginHolder.getPluginId()))) {
                    String pluginId = pluginHolder.getPluginId();
                    // It is then skipped when isPluginBlocked returns true, and one of the mapped
                    // package names also needs plugin state 2.
                    if (!isPluginBlocked(pluginId) && (!"com.iflytek.inputmethod.pretend".equals(pluginId) || pluginHolder.getPluginState() == 2)) {
                        MenuItem pluginItem = new MenuItem();
                        pluginItem.setStyle(new TypedEvent(EventType.plugin, pluginHolder));
                        // Every plugin item gets the same limit -45 and order 9999; the map key is
                        // the plugin id, so there is one item per id.
                        pluginItem.setLimit(-45);
                        pluginItem.setOrder(9999);
                        pluginItem.setExtraInfo(new MenuDrawableProvider(this, pluginHolder));
                        pluginItem.setRightSide(new PluginIconLoader(this, pluginHolder));
                        items.put(pluginId, pluginItem);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Returns the IME state provider's isPluginActive answer for the id, and false when there is
     * no client config or no provider.
     */
    private boolean isPluginBlocked(String str) {
        if (this.clientConfig != null) {
            CustomCandListener imeStateProvider = this.clientConfig.getImeStateProvider();
            if (imeStateProvider != null) {
                return imeStateProvider.isPluginActive(str);
            }
        }
        return false;
    }

    private void initGameAssist() {
        // Imports the operation config once. Settings' processed flag is checked before reading
        // and set right after, so a later call does nothing even when the file yielded no entries;
        // clientConfig is dereferenced without a check and must be set.
        KeyboardSettings globalConfig = this.clientConfig.getConfigSource();
        if (globalConfig != null && !Settings.isGameAssistProcessed()) {
            String configDir = this.context.getFilesDir().getAbsolutePath() + File.separator + "plugin" + File.separator + "e0b1bba0-922f-11e4-b4a9-0800200c9a66" + File.separator;
            applyOperationConfig(FileUtils.readObjectFromFile(configDir + "operation.cfg"), globalConfig);
            Settings.setGameAssistProcessed(true);
        }
    }

    /**
     * Accepts only a TreeMap. For each entry whose key is a String and whose value is an
     * OperationEntry with a non-empty package name, that package is enabled as a floating app;
     * anything else, including null, is ignored.
     */
    private void applyOperationConfig(Object obj, KeyboardSettings globalConfig) {
        if (obj instanceof TreeMap) {
            TreeMap treeMap = (TreeMap) obj;
            Iterator it = treeMap.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                Object value = treeMap.get(key);
                if ((key instanceof String) && (value instanceof OperationEntry)) {
                    String packageName = ((OperationEntry) value).getPackageName();
                    if (packageName != null && packageName.length() > 0) {
                        globalConfig.setFloatAppEnabled(packageName, true);
                    }
                }
            }
        }
    }

    /**
     * Removes at most one record, the first whose url equals the given name, and stops there.
     */
    private void removeConfigEntry(List<PluginDownloadRecord> records, String str) {
        if (records != null && !records.isEmpty()) {
            Iterator it = records.iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(str, ((PluginDownloadRecord) it.next()).getUrl())) {
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * Does nothing when no asset plugin was copied; otherwise the flag sent with the list is true
     * only when config value "010072" equals 1.
     */
    final void notifyClientConfig() {
        List<PluginHolder> pluginDatas = copyAssetPlugins();
        if (pluginDatas != null && !pluginDatas.isEmpty()) {
            boolean isInputView = false;
            if (1 == BlcConfig.getConfigValue("010072")) {
                isInputView = true;
            }
            pluginManager.onClientConfigChanged(pluginDatas, isInputView);
        }
    }

    /**
     * Clears the summary cache, the backup and two plugin folders outright, then trims the root
     * and enable folders selectively through the helpers below.
     */
    final void clearPluginFiles() {
        if (!(this.clientConfig == null || this.clientConfig.getDataCacheStore() == null)) {
            this.clientConfig.getDataCacheStore().deleteAll2();
        }
        PluginBackupManager.deleteBackup(this.context);
        FileUtils.deleteFile(PluginUtils.getSdcardInstallDir());
        FileUtils.deleteFile(PluginUtils.getExternalPluginDir());
        clearPluginRootDir(PluginUtils.getPluginRootDir(this.context));
        clearPluginDirectory(PluginUtils.getSdcardEnableDir("EFACDBD6-64A1-EF28-47C1-E3AD81B71811"));
    }

    /**
     * Deletes the children of the given folder except three kinds. It skips a directory whose path
     * contains one of the two ids set aside for pluginSummaries, and any file whose path contains
     * handwrite_plugin_setting.xml. The folder of one mapped id is recursed into instead of
     * deleted.
     */
    private void clearPluginRootDir(String str) {
        if (!TextUtils.isEmpty(str)) {
            File[] listFiles = new File(str).listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file : listFiles) {
                    String absolutePath = file.getAbsolutePath();
                    if (Logging.isDebugLogging()) {
                        Logging.d("PluginWrapper", "fileName = " + absolutePath + ", isFile = " + file.isFile());
                    }
                    if (file.isDirectory()) {
                        // Skipped whole, with everything inside it.
                        if (absolutePath.contains("08734f88-c932-11e4-8830-0800200c9a66")) {
                            continue;
                        }
                        // the handwriting plugin keeps its settings file, so only its contents are cleared
                        if (absolutePath.contains("e381d800-00cd-11e3-b778-0800200c9a66")) {
                            clearPluginRootDir(absolutePath);
                            continue;
                        }
                    } else if (absolutePath.contains("handwrite_plugin_setting.xml")) {
                        continue;
                    }
                    FileUtils.deleteFile(absolutePath);
                }
            }
        }
    }

    /**
     * Deletes files recursively but leaves non-empty directories in place, and skips any directory
     * whose path contains res/configini, res/preview or res/sound. Example: with a/x.txt and
     * a/res/sound/y.wav, x.txt is deleted, y.wav is kept, and a stays.
     */
    private void clearPluginDirectory(String dirPath) {
        if (!TextUtils.isEmpty(dirPath)) {
            File[] files = new File(dirPath).listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String absolutePath = file.getAbsolutePath();
                    if (Logging.isDebugLogging()) {
                        Logging.d("PluginWrapper", "fileName = " + absolutePath + ", isFile = " + file.isFile());
                    }
                    if (file.isDirectory()) {
                        if (!(absolutePath.contains("res/configini") || absolutePath.contains("res/preview") || absolutePath.contains("res/sound"))) {
                            clearPluginDirectory(absolutePath);
                        }
                    } else {
                        FileUtils.deleteFile(absolutePath);
                    }
                }
            } else {
                // A directory is deleted only when it lists no children; this branch is also
                // reached for a path that is not a directory, since listFiles then returns null.
                FileUtils.deleteFile(dirPath);
            }
        }
    }

    /**
     * Copies each green plugin listed in the asset config from assets into the plugins root and
     * parses the copy. It keeps the copy when it has a summary and the device SDK level is at
     * least the plugin's supported level, and returns null when nothing qualifies.
     */
    private List<PluginHolder> copyAssetPlugins() {
        List<PluginHolder> arrayList = null;
        try {
            Iterator<PluginDownloadRecord> records = this.dataParserManager.getAssertPluginConfig(GpConfig.gpConfigPath).iterator();
            while (records.hasNext()) {
                String filePath = records.next().getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    // The root dir and the record's file path are joined with no separator added,
                    // while the asset path joins GREEN_PLUGIN_PATH and the file path with one.
                    String absolutePath = PluginUtils.getPluginsRootDir(this.context) + filePath;
                    String assetPath = PluginUtils.GREEN_PLUGIN_PATH + File.separator + filePath;
                    if (FileUtils.copyFileFromAssets(this.context, assetPath, absolutePath, true)) {
                        PluginHolder pluginDataFromFile = this.dataParserManager.getPluginDataFromFile(absolutePath);
                        if (pluginDataFromFile != null && (pluginDataFromFile.getSummary() != null && PhoneInfoUtils.getTelephoneSDKVersionInt() >= pluginDataFromFile.getSummary().getSupportSDKApiLevel())) {
                            // The holder records the copied location, not the asset path.
                            pluginDataFromFile.setPluginPath(absolutePath);
                            if (arrayList == null) {
                                arrayList = new ArrayList<>();
                            }
                            if (!arrayList.contains(pluginDataFromFile)) {
                                arrayList.add(pluginDataFromFile);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception ends the scan, and the list built so far, or null, is returned.
        return arrayList;
    }

    @Override
    public void processNotice(NoticeItem noticeItem) {
        int actionId = noticeItem.getActionId();
        if (Logging.isDebugLogging()) {
            Logging.d("PluginWrapper", "processBackgroundPlugin(), actionId is " + actionId);
            Logging.d("PluginWrapper", "processBackgroundPlugin(), pluginversion is " + noticeItem.getPluginVersion());
            Logging.d("PluginWrapper", "processBackgroundPlugin(), needupdpluver is " + noticeItem.getNeedUpdPluVer());
            Logging.d("PluginWrapper", "processBackgroundPlugin(), installway is " + noticeItem.getInstallWay());
            Logging.d("PluginWrapper", "processBackgroundPlugin(), md5 is " + noticeItem.getMd5());
        }
        if (BlcConfig.getConfigValue("010072") != 0 || !"com.iflytek.flownotification".equals(noticeItem.getClientId())) {
            boolean autoUpdate;
            switch (actionId) {
                case 3013:
                    autoUpdate = true;
                    break;
                case 3033: {
                    DownloadExtraBundle extraBundle = new DownloadExtraBundle();
                    extraBundle.putBoolean("plugin_download_from_notice", true);
                    extraBundle.putInt("plugin_download_from_notice_msg_id", noticeItem.getMsgId());
                    extraBundle.putInt("plugin_download_from_notice_show_id", noticeItem.getShowId());
                    String clientId = noticeItem.getClientId();
                    int pluginVersion = noticeItem.getPluginVersion();
                    PluginHolder pluginData = getPluginData(clientId);
                    if (pluginData != null) {
                        // Uninstalls when the notice carries no positive version, or when its
                        // version matches the installed one. Example: notice 5 with installed 5
                        // uninstalls, notice 5 with installed 4 does nothing, and notice 0
                        // uninstalls whatever is installed.
                        if (pluginVersion > 0) {
                            if (pluginData.getPluginVersion() == pluginVersion) {
                                uninstallPlugin(clientId, extraBundle);
                            }
                            return;
                        }
                        uninstallPlugin(clientId, extraBundle);
                    }
                    return;
                }
                case 3034:
                    autoUpdate = false;
                    break;
                default:
                    return;
            }
            // Install way 1 needs green plugin ability; without it, the notice is dropped.
            if (1 == noticeItem.getInstallWay() && !GreenPluginUtils.hasGpAbility(false)) {
                if (Logging.isDebugLogging()) {
                    Logging.d("PluginWrapper", "memory too low to use GreenPlug, discard auto install msg");
                }
            } else {
                int needUpdPluVer = noticeItem.getNeedUpdPluVer();
                int noticeVersion = noticeItem.getPluginVersion();
                PluginHolder pluginData = getPluginData(noticeItem.getClientId());
                int installedVersion = pluginData != null ? pluginData.getPluginVersion() : 0;
                // A missing plugin counts as version 0. It installs only when the notice is newer
                // and, if the notice names a required version, the installed one equals it.
                // Example: installed 3, required 3, notice 4 proceeds; installed 2, required 3
                // stops; nothing installed, required 0, notice 1 proceeds.
                if ((needUpdPluVer == 0 || installedVersion == needUpdPluVer) && installedVersion < noticeVersion) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("PluginWrapper", "isGreenInstallByPackageName return " + GreenPluginUtils.isGreenInstallByPackageName(noticeItem.getClientId()));
                        Logging.d("PluginWrapper", "isPackageInstalled return " + PackageUtils.isPackageInstalled(this.context, noticeItem.getClientId()));
                    }
                    // Also skipped when the package is installed normally, or when it is already
                    // green-installed and the install way is not 1.
                    if (!PackageUtils.isPackageInstalled(this.context, noticeItem.getClientId()) && (1 == noticeItem.getInstallWay() || !GreenPluginUtils.isGreenInstallByPackageName(noticeItem.getClientId()))) {
                        String downUrl = noticeItem.getDownUrl();
                        DownloadExtraBundle extraBundle = new DownloadExtraBundle();
                        extraBundle.putBoolean("need_auto_enable", autoUpdate);
                        extraBundle.putBoolean("plugin_download_from_notice", true);
                        extraBundle.putInt("plugin_download_from_notice_install_way", noticeItem.getInstallWay());
                        extraBundle.putInt("plugin_download_from_notice_plugin_version", noticeItem.getPluginVersion());
                        extraBundle.putInt("plugin_download_from_notice_msg_id", noticeItem.getMsgId());
                        extraBundle.putInt("plugin_download_from_notice_show_id", noticeItem.getShowId());
                        extraBundle.putString("plugin_download_from_notice_md5", noticeItem.getMd5());
                        extraBundle.putString("backup_link_url", null);
                        // assistProcessService is used here without a null check, so
                        // setAssistProcessService must have been called first.
                        new DownloadHelperImpl(this.context, this.assistProcessService.getDownloadHelper()).download(14, null, null, downUrl, DownloadUtils.getDownloadPath(), extraBundle, 262190);
                    }
                }
            }
        }
    }

    @Override
    public void onInitDone() {
        // Moves init completion onto the handler as message 1.
        this.handler.sendEmptyMessage(1);
    }

    // EngineInstaller: the same operations under the names its callers use.

    @Override
    public void bindConnection(PluginConnection connection) {
        removePluginConnection(connection);
    }

    @Override
    public void setInitFinishListener(IPluginInitFinish listener) {
        setPluginInitFinishListener(listener);
    }

    @Override
    public void uninstallPlugin(String plugin) {
        // The uninstall is queued with a null bundle.
        uninstallPlugin(plugin, null);
    }

    @Override
    public void connectPlugin(String domain, PluginConnection connection) {
        registerPluginConnection(domain, connection);
    }

    @Override
    public IPlugin getIPlugin(String domain) {
        return getPlugin(domain);
    }

    @Override
    public void addResultListener(PluginResultListener listener) {
        registerPluginResultListener(listener);
    }

    @Override
    public void removeResultListener(PluginResultListener listener) {
        removePluginResultListener(listener);
    }

    @Override
    public void removePlugin(String plugin) {
        deletePluginData(plugin);
    }

    /**
     * plugin: the address of the plugin file; it is downloaded as processNotice does, and
     * installed when the download ends.
     */
    @Override
    public void downloadPlugin(String plugin, DownloadExtraBundle bundle) {
        // Does nothing when the assist service is unset or the address is empty; the bundle is
        // passed to the downloader as given.
        if (this.assistProcessService != null && !TextUtils.isEmpty(plugin)) {
            new DownloadHelperImpl(this.context, this.assistProcessService.getDownloadHelper()).download(14, null, null, plugin, DownloadUtils.getDownloadPath(), bundle, 262190);
        }
    }

    @Override
    public void clearPlugins() {
        clearPluginFiles();
    }

    @Override
    public PluginHolder getPluginHolder(String domain) {
        return getPluginData(domain);
    }

    @Override
    public HashMap<String, PluginHolder> getPluginHolders() {
        return getPluginDatas();
    }

    @Override
    public HashMap<String, MenuItem> getPluginItems() {
        return getMenuItems();
    }

    @Override
    public void showNotice(NoticeItem item) {
        processNotice(item);
    }

    @Override
    public PluginHolder getPlugin(String domain, boolean flag) {
        return createPluginData(domain, flag);
    }

    @Override
    public void reload() {
        // Queues the asset plugin push again, the same way onClientConfigChanged does.
        onClientConfigChanged();
    }
}
