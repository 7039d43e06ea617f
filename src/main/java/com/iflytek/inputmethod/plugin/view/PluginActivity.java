/*
 * Runs the plugin list screen, which shows a few built-in rows, the plugins the plugin manager
 * holds locally, and pages of plugins fetched over the network, and lets the user enable,
 * download, update and uninstall them. onCreate builds the views, binds the bundle services and
 * registers the package receiver and plugin listener. Once the assist service connects, loadPlugin
 * requests the first page and arms a three-second timeout message. handleNetData filters and
 * merges each page into netPlugins, and setPluginMap and refreshPluginList rebuild pluginItemMap
 * and pluginItems, which the adapter shows by reference. Manager mode points the adapter at a
 * filtered copy of installed rows for deletion, and the static accessors at the end give helper
 * classes in package app access to private state and steps.
 */
package com.iflytek.inputmethod.plugin.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ServiceRegistry;
import app.PluginUtils;
import app.ReservedPluginIds;
import app.PluginHolder;
import app.PluginRequester;
import app.PackageChangeReceiver;
import app.DialogDismissClickListener;
import app.DialogCancelListener;
import app.UninstallProcessListener;
import app.PluginRefreshRunnable;
import app.PluginDownloadCallback;
import app.PluginListUpdateRunnable;
import app.ClipBoardServiceListener;
import app.CustomPhraseServiceListener;
import app.BiuBiuServiceListener2;
import app.FinishClickListener2;
import app.PluginDownloadPermissionWork;
import app.PluginDialogClickListener;
import app.PluginMode;
import app.PluginActivityHandler;
import app.PluginItem;
import app.PluginManagerAdapter;
import app.PluginActionListener;
import app.PluginBindListener;
import app.BusinessHub;
import app.KeyboardSettings;
import app.PluginManager4;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.NetPluginRes;
import com.iflytek.inputmethod.blc.entity.NetPluginSummary;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.common.dynamicpermission.permission.RequestPermissionHelper;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.input.ActionKey;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.process.biubiu.view.BiuBiuDetailActivity;
import com.iflytek.inputmethod.input.process.clipboard.view.ClipBoardDetailActivity;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.interfaces.PluginResultListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Acts as the listener for view clicks, list items, adapter row actions and row binding, the
 * assist bundle service, network results and plugin-manager state changes, so all of these report
 * straight into this activity's fields.
 */
public class PluginActivity extends FlytekActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PluginActionListener, PluginBindListener, BundleServiceListener,
        BlcOperationResultListener, PluginResultListener
{
    private static final String TAG = "PluginActivity";

    /**
     * Service 19 from ServiceRegistry, which supplies pluginManager and skinStatus; it is set to
     * null in unbindServices.
     */
    private BusinessHub component;
    private ListView listView;
    private View footerView;
    private ImageView backImage;
    private TextView titleText;
    private TextView managerButton;
    private Toast toast;

    private ProgressBar footerProgress;
    private TextView footerText;

    private PluginManagerAdapter adapter;
    /**
     * In NORMAL the adapter shows pluginItems. In MANAGER it shows a separate filtered list, which
     * is why several methods compare adapter.getPlugins() with pluginItems by reference before
     * touching either.
     */
    private PluginMode mode = PluginMode.NORMAL;
    /**
     * Locally known plugins keyed by plugin id, in insertion order. setPluginMap rebuilds it, and
     * updatePluginItem and removePluginById keep it in step with pluginItems.
     */
    private LinkedHashMap<String, PluginItem> pluginItemMap;
    /**
     * Rows in normal-mode display order. The adapter is given this same list object, so edits show
     * after notifyDataSetChanged without calling setPlugins again.
     */
    private List<PluginItem> pluginItems;

    private KeyboardSettings skinStatus;

    private PluginManager4 pluginManager;
    private IClipBoard clipBoard;
    private ICustomPhrase customPhrase;
    private IBiuBiu biuBiu;

    private DownloadHelper downloadHelper;

    private ImageView dividerView;
    private PluginActivityHandler handler;

    /**
     * Set by onNetworkTimeout. A response that arrives after it is set is dropped by
     * handleNetData, and loadPlugin and resetLoadFlags clear it.
     */
    private boolean timedOut;
    /**
     * True while a load the user asked for is running. It enables the failure and no-more toasts
     * in updateListView and refreshPluginList, and updateListView clears it.
     */
    private boolean refreshing;
    /**
     * Blocks requestMore from starting a second page request while one is in flight; handleNetData
     * clears it when a page or a late response arrives.
     */
    private boolean loadingMore;
    private boolean destroyed;
    private boolean resumed = false;

    private PluginRequester pluginLoader;
    private AssistProcessService assistService;
    /**
     * Taken from the latest network response and passed on to the detail screen.
     */
    private String statUrl;
    private LinearLayout waitLayout;
    private ImageView waitErrorImage;
    private ProgressBar waitProgress;
    private TextView waitText;

    private List<NetPluginSummary> netPlugins;
    /**
     * Its getIndex() gives the start index of the next page in requestMore and the wait-layout
     * retry.
     */
    private NetPluginSummary lastPluginSummary;//mark the previous request
    /**
     * Net summary waiting for the storage permission; onRequestPermissionsResult reads it and then
     * clears it.
     */
    private NetPluginSummary pendingSummary;

    /**
     * Total reported by the last accepted page. Zero means no page is known yet, so requestMore
     * starts again from index 0.
     */
    private int totalCount;
    /**
     * Server flag saying the last page has been served; together with a nonzero totalCount it
     * stops requestMore from asking again.
     */
    private boolean isEnd;

    /**
     * Id of the request in flight. onResult ignores responses that carry any other id, and
     * onNetworkTimeout and unbindServices cancel by it.
     */
    private long requestId;

    /**
     * Created on first use and reused; dismissProgressDialog sets it to null so the next dialog is
     * built with a new title.
     */
    private Dialog progressDialog;

    /**
     * Ids of ad plugins whose rows were bound. Being a set, a row bound many times is counted
     * once.
     */
    private Set<String> reportedPluginIds;
    /**
     * Ids already written in a settle log, so buildOpLogParams leaves them out of later logs.
     */
    private Set<String> collectedPluginIds;
    /**
     * Registered in onCreate and unregistered in onDestroy, for the package add, remove and
     * replace broadcasts.
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
    private DownloadTaskCallBack downloadCallback = new PluginDownloadCallback(this);

    /**
     * Bundle-service listeners bound in bindServices and released in unbindServices; the matching
     * set…Of accessors let package app store each bound service in its field.
     */
    BundleServiceListener clipBoardListener = new ClipBoardServiceListener(this);
    
    BundleServiceListener customPhraseListener = new CustomPhraseServiceListener(this);
    
    BundleServiceListener biuBiuListener = new BiuBiuServiceListener2(this);

    /**
     * Called for the assist-service binding made in bindServices. It throws when not on the UI
     * thread and returns once the activity is destroyed; otherwise it builds the request helper,
     * logs a notification launch and loads the first page from index 0.
     */
    @Override
    public void onServiceConnected(final String name, Object service, final int version)
    {
        if (!ThreadUtils.isUiThread())
        {
            throw new IllegalThreadStateException("only the ui thread can do this.");
        }
        if (isActivityDestroyed())
        {
            return;
        }

        assistService = (AssistProcessService) service;
        pluginLoader = new PluginRequester(this, assistService, this);

        // Runs here and not in onCreate because logNotificationClick logs only when assistService
        // is set.
        logNotificationClick(getIntent());

        // Cleared so the first load shows no refresh toasts.
        refreshing = false;
        loadPlugin(0);
    }

    /**
     * Drops everything that depends on the assist process. loadPlugin and bindDownloadHelper then
     * do nothing until the service connects again.
     */
    @Override
    public void onServiceDisconnected(String name, int version)
    {
        assistService = null;

        if (downloadHelper != null)
        {
            downloadHelper.destory();
            downloadHelper = null;
        }

        pluginLoader = null;
    }

    /**
     * The order matters. initViews creates the adapter that bindServices configures, and
     * bindServices sets the pluginManager that registerPluginListener needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        handler = new PluginActivityHandler(this);
        initViews();
        bindServices();
        registerPackageReceiver();
        registerPluginListener();
    }

    /**
     * Writes a settle log for the ad plugins seen so far and moves their ids into
     * collectedPluginIds. Example: reported {a} and collected empty gives a log of "a" and
     * collected {a}; if b is bound later, the next log carries only "b".
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        // Cleared so onPluginStateChanged shows no error toast while the screen is hidden.
        resumed = false;
        if (reportedPluginIds != null && !reportedPluginIds.isEmpty())
        {
            Map<String, String> logMap = buildOpLogParams();
            LogAgent.collectOpLog(logMap, "oplog_settle");
            if (collectedPluginIds == null)
            {
                collectedPluginIds = new HashSet<String>(reportedPluginIds);
            }
            else
                collectedPluginIds.addAll(reportedPluginIds);
        }
    }

    /**
     * Starts over for the new intent: shows the spinner, drops all rows and paging marks, and
     * requests the page at index 0.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        showWaitingState();
        resetState();
        refreshing = false;
        loadPlugin(0);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Set first so that onResult and onPluginState return at once if they arrive during
        // teardown.
        destroyed = true;
        if (reportedPluginIds != null && !reportedPluginIds.isEmpty())
        {
            // Final settle log for ids not yet logged, after which both id sets are emptied.
            Map<String, String> logMap = buildOpLogParams();
            LogAgent.collectOpLog(logMap, "oplog_settle");
            reportedPluginIds.clear();
            collectedPluginIds.clear();
        }

        // Teardown order: the plugin listener, then the services (which also cancel the request in
        // flight), the package receiver, and last the queued handler messages.
        unregisterPluginListener();
        unbindServices();
        unregisterPackageReceiver();
        cancelPendingMessages();
        pluginLoader = null;
    }

    /**
     * Joins reported ids that are not yet collected into a comma-separated i_app_id. Example:
     * reported {a,b,c} and collected {b} builds "a,c," and then trims it to "a,c". It returns null
     * when nothing is reported or every id was already collected.
     */
    private Map<String, String> buildOpLogParams()
    {
        Map<String, String> logMap = null;
        if (reportedPluginIds != null && !reportedPluginIds.isEmpty())
        {
            StringBuilder pluginIds = new StringBuilder();
            for (String pluginId : reportedPluginIds)
            {
                if (collectedPluginIds != null && collectedPluginIds.contains(pluginId))
                {
                    continue;
                }

                pluginIds.append(pluginId).append(",");
            }

            if (pluginIds.length() > 0)
            {
                // Removes the trailing comma the loop leaves after the last id.
                int index = pluginIds.length() - 1;
                pluginIds.deleteCharAt(index);
                logMap = new TreeMap<String, String>();
                logMap.put("opcode", "FT05100");
                logMap.put("d_download_area", "12");
                logMap.put("i_app_id", pluginIds.toString());
            }
        }
        return logMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request 2 is the plugin detail screen started by openPluginDetail; its result carries
        // the item's state as the detail screen left it.
        if (resultCode == RESULT_OK && 2 == requestCode)
        {
            if (pluginManager == null)
            {
                return;
            }

            String pluginId = data.getStringExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE);
            // Id of the row buildGameKeyboardPlugin makes; its detail result is not turned back
            // into a row here.
            if ("e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(pluginId))
            {
                return;
            }

            PluginSummary localSummary = data.getParcelableExtra(PluginDetailActivity.PLUGIN_SUMMARY);
            int showState = data.getIntExtra(PluginDetailActivity.PLUGIN_SHOW_STATE, 0);
            // Both flags default to true when the extra is missing.
            boolean isPluginLocal = data.getBooleanExtra(PluginDetailActivity.PLUGIN_IS_LOCAL, true);
            boolean isPluginUpdate = data.getBooleanExtra(PluginDetailActivity.PLUGIN_IS_UPDATE, true);
            NetPluginSummary netSummary = data
                    .getParcelableExtra(PluginDetailActivity.PLUGIN_UPDATE_INFO);

            PluginItem pluginItem;
            // A net item is built only when the result says the plugin is not local and carries a
            // net summary. A local item needs the manager to still know the plugin, and it takes
            // the net summary when the result marks it as an update.
            if (localSummary == null || !isPluginLocal)
            {
                if (netSummary == null || isPluginLocal)
                {
                    return;
                }

                pluginItem = PluginItem.ofNet(netSummary);
            }
            else
            {
                PluginHolder localData = pluginManager.getPluginData(pluginId);
                if (localData == null)
                {
                    return;
                }

                pluginItem = PluginItem.ofLocal(localData);
                if (isPluginUpdate && netSummary != null)
                {
                    pluginItem.updateSummary(netSummary);
                }
            }
            // The returned state replaces the one the rebuilt item started with.
            pluginItem.setState(showState);
            updatePluginItem(pluginItem);
        }
        else if (resultCode == RESULT_OK && 3 == requestCode)
        {
            // Request 3 is the clip-board detail screen; a redraw picks up any status change made
            // there.
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hands a copy of netPlugins to PluginListUpdateRunnable on the serial "plugin" executor, so
     * the background work reads a list that later UI-thread edits to netPlugins cannot change. An
     * empty list is passed when no net plugins are held.
     */
    private void fetchPluginList()
    {
        final ArrayList<NetPluginSummary> netSummaries = new ArrayList<NetPluginSummary>();
        if (netPlugins != null && !netPlugins.isEmpty())
        {
            netSummaries.addAll(netPlugins);
        }

        AsyncExecutor.executeSerial(new PluginListUpdateRunnable(this, netSummaries), "plugin");
    }

    /**
     * Cancels the request and marks the timeout so a late response is dropped, then still rebuilds
     * the list from whatever netPlugins already holds.
     */
    private void onNetworkTimeout()
    {
        if (pluginLoader != null)
        {
            pluginLoader.cancelRequest(requestId);
        }

        if (Logging.isDebugLogging())
        {
            Logging.i(TAG, "network timeout");
        }

        timedOut = true;
        fetchPluginList();
    }

    /**
     * Creates the helper once, but points it at the assist service's download manager and binds
     * the observer for type 14 on every call, so a helper built before a reconnect uses the
     * current manager. Does nothing while the assist service is null.
     */
    private void bindDownloadHelper()
    {
        if (assistService != null)
        {
            if (downloadHelper == null)
            {
                downloadHelper = new DownloadHelperImpl(this, assistService.getDownloadHelper());
            }

            downloadHelper.setIRemoteDownloadManager(assistService.getDownloadHelper());
            downloadHelper.bindObserver(14, downloadCallback);
        }
    }

    /**
     * Rebuilds pluginItems from scratch in a fixed order: clip board, custom phrase, game
     * keyboard, text translate, BiuBiu when allowed, then local plugins from pluginItemMap, then
     * network plugins merged against them. The first three built-in ids are removed from
     * pluginItemMap so a local entry cannot add a second row for them.
     */
    private void refreshPluginList()
    {
        pluginItems.clear();

        PluginItem clipBoardPlugin = buildClipBoardPlugin();
        if (clipBoardPlugin != null)
        {
            pluginItems.add(clipBoardPlugin);
        }
        if (pluginItemMap != null
                && pluginItemMap.get("08734f88-c932-11e4-8830-0800200c9a66") != null)
        {
            pluginItemMap.remove("08734f88-c932-11e4-8830-0800200c9a66");
        }

        PluginItem customPhrasePlugin = buildCustomPhrasePlugin();
        if (customPhrasePlugin != null)
        {
            pluginItems.add(customPhrasePlugin);
        }
        if (pluginItemMap != null
                && pluginItemMap.get("7409B1E8-E141-D99B-F6E9-B155506E2D20") != null)
        {
            pluginItemMap.remove("7409B1E8-E141-D99B-F6E9-B155506E2D20");
        }

        PluginItem gameKeyboardPlugin = buildGameKeyboardPlugin();
        if (gameKeyboardPlugin != null)
        {
            pluginItems.add(gameKeyboardPlugin);
        }
        if (pluginItemMap != null)
        {
            // remove on a missing key does nothing, so no lookup is needed before it.
            pluginItemMap.remove("e0b1bba0-922f-11e4-b4a9-0800200c9a66");
        }

        PluginItem textTranslatePlugin = buildTextTranslatePlugin(getResources());
        if (textTranslatePlugin != null)
        {
            pluginItems.add(textTranslatePlugin);
        }
        
        // The BiuBiu row appears only when this config value is exactly 1.
        int isBiubiuLegal = BlcConfig.getConfigValue("010103");
        if(isBiubiuLegal == 1)
        {
            PluginItem biuBiuPlugin = buildBiuBiuPlugin();
            if (biuBiuPlugin != null)
            {
                pluginItems.add(biuBiuPlugin);
            }
        }

        // Entries whose local summary says not to show in the manager are removed from the map for
        // good. Third-party APK plugins are skipped but stay in the map, unless config 010100 or
        // 110137 is 1.
        Iterator<PluginItem> it = pluginItemMap.values().iterator();
        while (it.hasNext())
        {
            PluginItem item = it.next();
            if (item.getLocalSummary() != null && !item.getLocalSummary().isShowMgr())
            {
                it.remove();
                continue;
            }
            if (item.getSummary().isThirdApkPlugin()
                    && BlcConfig.getConfigValue("010100") != 1
                    && BlcConfig.getConfigValue("110137") != 1)
            {
                continue;
            }
            pluginItems.add(item);
        }

        // Without network data the list holds only built-in and local rows. If even those are
        // empty, the reload state is shown, with a fetch-failure toast when the network is up.
        if (netPlugins == null || netPlugins.isEmpty())
        {
            updateListView();
            if (pluginItems.isEmpty())
            {
                if (NetworkUtils.isNetworkAvailable(this))
                {
                    ToastUtils.show(this, R.string.setting_get_skin_fail, true);
                }

                showReloadState();
            }
            else
                hideWaitingState();
            return;
        }

        // During a user reload, as many net plugins as local map entries gives the no-more toast.
        if (refreshing && netPlugins.size() == pluginItemMap.size())
        {
            ToastUtils.show(this, R.string.no_more_class_dict, true);
        }

        // Download records of type 14 let net rows show a download in progress or finished.
        bindDownloadHelper();
        List<DownloadObserverInfo> downloadInfo = null;
        if (downloadHelper != null)
        {
            downloadInfo = downloadHelper.getDownloadInfo(14);
        }

        // Clip-board and custom-phrase ids are never shown from the network. A local match in
        // state 4 is replaced by a new net row. A local match with a higher net version keeps its
        // row but takes the net summary: local 2 and net 3 updates, local 3 and net 3 leaves it
        // alone. Unknown ids become net rows under the same APK config gate as local rows.
        for (int i = 0; i < netPlugins.size(); i++)
        {
            final NetPluginSummary summary = netPlugins.get(i);
            if ("08734f88-c932-11e4-8830-0800200c9a66".equals(summary.getPluginId())
                    || "7409B1E8-E141-D99B-F6E9-B155506E2D20".equals(summary.getPluginId()))
            {
                continue;
            }

            PluginItem localItem = pluginItemMap.get(summary.getPluginId());
            if (localItem != null)
            {
                PluginSummary localSummary = localItem.getLocalData().getSummary();
                int netVersion = summary.getPluginVersion();
                int localVersion = localSummary.getPluginVersion();

                if (4 == localItem.getState())
                {
                    PluginItem netItem = PluginItem.ofNet(summary);
                    applyDownloadStatus(downloadInfo, netItem);
                    // If the config gate skipped this local item above, remove finds nothing and
                    // the net row is still added.
                    pluginItems.remove(localItem);
                    pluginItems.add(netItem);
                }
                else if (netVersion > localVersion)
                {
                    localItem.updateSummary(summary);
                    applyDownloadStatus(downloadInfo, localItem);
                }
            }
            else
            {
                PluginItem netItem = PluginItem.ofNet(summary);
                if (netItem.getSummary().isThirdApkPlugin()
                        && BlcConfig.getConfigValue("010100") != 1
                        && BlcConfig.getConfigValue("110137") != 1)
                {
                    continue;
                }
                
                applyDownloadStatus(downloadInfo, netItem);
                pluginItems.add(netItem);
            }
        }

        updateListView();
        hideWaitingState();
    }

    /**
     * Built-in row made of a summary only: name, fixed id and description from resources, with no
     * path or version.
     */
    private PluginItem buildClipBoardPlugin()
    {
        final PluginHolder holder = new PluginHolder();
        PluginSummary summary = new PluginSummary();
        summary.setPluginName(getResources().getString(R.string.menu_clipboard_text));
        summary.setPluginId("08734f88-c932-11e4-8830-0800200c9a66");
        summary.setPluginDesc(getResources().getString(R.string.clipboard_plugin_desc));

        holder.setSummary(summary);
        return PluginItem.ofLocal(holder);
    }

    /**
     * Built-in custom-phrase row, built the same way as the clip-board row.
     */
    private PluginItem buildCustomPhrasePlugin()
    {
        final PluginHolder holder = new PluginHolder();
        PluginSummary summary = new PluginSummary();
        summary.setPluginName(getResources().getString(R.string.menu_self_phrase));
        summary.setPluginId("7409B1E8-E141-D99B-F6E9-B155506E2D20");
        summary.setPluginDesc(getResources().getString(R.string.customphrase_plugin_desc));

        holder.setSummary(summary);
        return PluginItem.ofLocal(holder);
    }
    
    /**
     * Built-in BiuBiu row; refreshPluginList adds it only when its config value allows.
     */
    private PluginItem buildBiuBiuPlugin()
    {
        final PluginHolder holder = new PluginHolder();
        PluginSummary summary = new PluginSummary();
        summary.setPluginName(getResources().getString(R.string.menu_biubiu));
        summary.setPluginId("3d352a50-29f9-416c-ab38-a629df8cc2de");
        summary.setPluginDesc(getResources().getString(R.string.biubiu_plugin_desc));

        holder.setSummary(summary);
        return PluginItem.ofLocal(holder);
    }

    /**
     * The state follows skinStatus: 10 when isLandKeyboardFull is true, 7 otherwise. Without
     * skinStatus the item keeps the state ofLocal gave it.
     */
    private PluginItem buildGameKeyboardPlugin()
    {
        final PluginHolder holder = new PluginHolder();
        PluginSummary summary = new PluginSummary();
        summary.setPluginName(getResources().getString(R.string.game_keyboard_plugin_name));
        summary.setPluginId("e0b1bba0-922f-11e4-b4a9-0800200c9a66");
        summary.setPluginDesc(getResources().getString(R.string.game_keyboard_plugin_desc));
        holder.setSummary(summary);

        PluginItem item = PluginItem.ofLocal(holder);
        if (skinStatus != null)
        {
            if (skinStatus.isLandKeyboardFull())
            {
                item.setState(10);
            }
            else
            {
                item.setState(7);
            }
        }

        return item;
    }

    /**
     * Static, so it needs only Resources. The state is 10 when Settings reports text translation
     * enabled and 7 when not, the same pair openPluginDetail applies again before opening the
     * detail screen.
     */
    public static PluginItem buildTextTranslatePlugin(Resources res)
    {
        final PluginHolder holder = new PluginHolder();
        PluginSummary summary = new PluginSummary();
        summary.setPluginName(res.getString(R.string.text_translate_plugin_name));
        summary.setPluginId("1234567");
        summary.setPluginDesc(res.getString(R.string.text_translate_plugin_desc));
        holder.setSummary(summary);

        PluginItem item = PluginItem.ofLocal(holder);
        if (Settings.isTextTranslateEnabled())
        {
            item.setState(10);
        }
        else
            item.setState(7);
        return item;
    }

    /**
     * Sets the row to state 6 and redraws; ids not in pluginItems are ignored.
     */
    private void markPluginUpdating(String pluginId)
    {
        int index = indexOfPlugin(pluginItems, pluginId);
        if (index >= 0)
        {
            PluginItem pluginItem = pluginItems.get(index);
            pluginItem.setState(6);

            updateManagerButton();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks for this item's net download URL among the download records. The loop does not stop at
     * a match, so the last record with that URL decides; with no match the status stays -1.
     */
    private static void applyDownloadStatus(List<DownloadObserverInfo> downloadInfo,
            PluginItem pluginItem)
    {
        int status = -1;
        NetPluginSummary summary = pluginItem.getNetSummary();

        if (downloadInfo != null)
        {
            for (int i = 0; i < downloadInfo.size(); i++)
            {
                DownloadObserverInfo info = downloadInfo.get(i);

                String downloadingUrl = info.getUrl();
                String downingUrl = summary.getDownloadUrl();
                if (downloadingUrl != null && summary != null && downloadingUrl.equals(downingUrl))
                {
                    status = info.getStatus();
                }
            }
        }

        applyDownloadState(status, pluginItem);
    }

    /**
     * Maps a download status onto a row state: 0 to 3 give state 1, 5 gives 2, 6 gives 3. Any
     * other value, including the -1 for no record, leaves the state unchanged.
     */
    private static void applyDownloadState(int status, PluginItem pluginItem)
    {
        switch (status)
        {
            case 0:
            case 1:
            case 2:
            case 3:
                pluginItem.setState(1);

                break;
            case 5:
                pluginItem.setState(2);

                break;
            case 6:
                pluginItem.setState(3);

                break;
            default:
                break;
        }
    }

    /**
     * Sets the footer and toasts for the current data, then redraws. With no network plugins a
     * user reload reports no network or, outside a page load, a fetch failure; it then ends
     * refreshing and shows the refresh footer.
     */
    private void updateListView()
    {
        if (netPlugins == null || netPlugins.isEmpty())
        {
            if (refreshing)
            {
                if (!NetworkUtils.isNetworkAvailable(this))
                {
                    ToastUtils.show(this, R.string.tip_suggestion_send_no_net, true);
                }
                else
                {
                    if (!loadingMore)
                    {
                        ToastUtils.show(this, R.string.setting_get_skin_fail, true);
                    }
                }

                refreshing = false;
            }

            showFooterLoadMore();
        }
        else
        {
            hideFooterView();
        }

        // In manager mode the adapter keeps delete mode and its own list, so only the redraw
        // happens.
        if (mode == PluginMode.NORMAL)
        {
            updateManagerButton();
            adapter.setDeleteMode(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Enables the manager button when at least one local row can be removed: a non-APK plugin, or
     * an APK plugin installed normally or as a green install. Example: a single local APK row that
     * is not installed runs the loop to i == size, so the button is disabled.
     */
    private void updateManagerButton()
    {
        if (pluginItems == null || pluginItems.isEmpty())
        {
            managerButton.setEnabled(false);
            return;
        }

        final int size = pluginItems.size();
        int i = 0;
        for (; i < size; i++)
        {
            PluginItem pluginItem = pluginItems.get(i);
            if (pluginItem.isLocal())
            {
                PluginSummary summary = pluginItem.getLocalData().getSummary();
                if (!summary.isThirdApkPlugin())
                {
                    break;
                }
                else if (PackageUtils.isPackageInstalled(this, summary.getPluginId())
                               || GreenPluginUtils.isGreenInstallByPackageName(summary
                                       .getPluginId()))
                {
                    break;
                }
            }
        }

        if (i == size)
        {
            managerButton.setEnabled(false);
        }
        else
            managerButton.setEnabled(true);
    }

    /**
     * Only local items are stored. Replaces the row with the same id in place, or appends it, and
     * writes the same item into pluginItemMap so both structures stay in step.
     */
    private void updatePluginItem(PluginItem item)
    {
        if (!item.isLocal())
        {
            return;
        }

        String pluginId = item.getSummary().getPluginId();
        int index = indexOfPlugin(pluginItems, pluginId);
        if (index >= 0)
        {
            pluginItems.set(index, item);
            pluginItemMap.put(pluginId, item);
        }
        else
        {
            pluginItems.add(item);
            pluginItemMap.put(pluginId, item);
        }

        updateManagerButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes queued messages 0 to 4, including the delayed timeout that loadPlugin posts.
     */
    private void cancelPendingMessages()
    {
        handler.removeMessages(3);
        handler.removeMessages(2);
        handler.removeMessages(1);
        handler.removeMessages(0);
        handler.removeMessages(4);
    }

    /**
     * Clears rows, local map, network list and paging marks, so the next load starts at index 0
     * with nothing left from before.
     */
    public void resetState()
    {
        if (pluginItems != null)
            pluginItems.clear();

        if (pluginItemMap != null)
            pluginItemMap.clear();

        if (netPlugins != null)
            netPlugins.clear();

        adapter.notifyDataSetChanged();

        resetLoadFlags();
        lastPluginSummary = null;
        totalCount = 0;
        pendingSummary = null;
    }

    /**
     * Clears the per-request flags without touching the data.
     */
    private void resetLoadFlags()
    {
        timedOut = false;
        loadingMore = false;
    }

    /**
     * The "package" data scheme is needed because package broadcasts carry package: URIs; a filter
     * without it matches none of them.
     */
    private void registerPackageReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        registerReceiver(packageReceiver, filter);
    }

    private void unregisterPackageReceiver()
    {
        unregisterReceiver(packageReceiver);
    }

    /**
     * pluginManager comes from bindServices, which onCreate runs first; when it is null no
     * listener is registered.
     */
    private void registerPluginListener()
    {
        if (pluginManager != null)
        {
            pluginManager.registerPluginResultListener(this);
        }
    }

    private void unregisterPluginListener()
    {
        if (pluginManager != null)
        {
            pluginManager.removePluginResultListener(this);
        }
    }

    /**
     * Does nothing without the request helper. With no network it posts message 2 and returns
     * without a request.
     */
    private void loadPlugin(int startIndex)
    {
        if (pluginLoader == null)
        {
            return;
        }

        if (Logging.isDebugLogging())
        {
            Logging.i(TAG, "loadPlugin : index = " + startIndex);
        }

        if (!NetworkUtils.isNetworkAvailable(this))
        {
            // Message 2 is also what handleNetData posts for a failed response, so no-network and
            // failure take the same path.
            handler.sendEmptyMessage(2);
            return;
        }

        // Set before the request so requestMore cannot start a second one.
        loadingMore = true;
        timedOut = false;
        // The returned id lets onResult drop answers to earlier requests.
        requestId = pluginLoader.requestPlugin(String.valueOf(startIndex), null);
        // fires the timeout handling if no result arrives in time
        handler.sendEmptyMessageDelayed(0, 3000L);
    }

    /**
     * Gets the plugin registry and config source from service 19 and binds the clip-board,
     * custom-phrase, BiuBiu and assist bundle services. adapter must already exist here.
     */
    private void bindServices()
    {
        component = (BusinessHub) ServiceRegistry
                .acquireService(this, 19);
        pluginManager = component.getPluginRegistry();
        skinStatus = component.getConfigSource();

        adapter.setPluginListener(skinStatus);
        getBundleContext().bindService(IClipBoard.class.getName(), clipBoardListener);
        getBundleContext().bindService(ICustomPhrase.class.getName(), customPhraseListener);
        getBundleContext().bindService(IBiuBiu.class.getName(), biuBiuListener);
        // The activity itself listens for the assist service, so its connection starts the first
        // load in onServiceConnected.
        getBundleContext().bindService(AssistProcessService.class.getName(), this);
    }

    /**
     * Releases the bundle services and service 19, cancels the request in flight, detaches and
     * ends the download helper, and last unbinds the assist service, after which every dependent
     * field is null.
     */
    private void unbindServices()
    {
        getBundleContext().unBindService(clipBoardListener);
        getBundleContext().unBindService(customPhraseListener);
        getBundleContext().unBindService(biuBiuListener);
        ServiceRegistry.unregisterService(this, 19);
        component = null;

        if (pluginLoader != null)
        {
            pluginLoader.cancelRequest(requestId);
        }

        if (downloadHelper != null)
        {
            downloadHelper.unBindObserver(downloadCallback);

            downloadHelper.hideDownload();

            downloadHelper.destory();
        }

        getBundleContext().unBindService(this);
        assistService = null;
        pluginLoader = null;
        downloadHelper = null;
    }

    /**
     * Builds the screen and its empty data structures, wires the adapter and list listeners, and
     * ends in the waiting state.
     */
    private void initViews()
    {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plugin_manager);

        pluginItems = new ArrayList<PluginItem>();
        pluginItemMap = new LinkedHashMap<String, PluginItem>();

        netPlugins = new ArrayList<NetPluginSummary>();

        adapter = new PluginManagerAdapter(this);
        adapter.setDeleteMode(false);
        adapter.setListener(this);
        adapter.setBindListener(this);
        // The adapter is given pluginItems itself, not a copy.
        adapter.setPlugins(pluginItems);

        listView = (ListView) findViewById(R.id.plugin_manager_show_listview);
        footerView = LayoutInflater.from(this).inflate(R.layout.setting_plugin_more_layout, null);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.setting_more_progressbar);
        footerText = (TextView) footerView
                .findViewById(R.id.setting_more_textview);
        // Added before setAdapter, which older ListView versions require, and then hidden until
        // there is something to show.
        addFooterView();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        footerView.setClickable(false);
        footerView.setOnClickListener(this);
        footerView.setVisibility(View.GONE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.refresh);

        backImage = (ImageView) findViewById(R.id.common_back_image_view);
        backImage.setOnClickListener(new FinishClickListener2(this));

        titleText = (TextView) findViewById(R.id.common_title_text_view);
        titleText.setText(R.string.setting_plugin);

        managerButton = (TextView) findViewById(R.id.common_manager_button);
        managerButton.setText(R.string.setting_expression_top_management);
        managerButton.setVisibility(View.VISIBLE);
        managerButton.setOnClickListener(this);

        waitLayout = (LinearLayout) findViewById(R.id.plugin_manager_wait_layout);
        waitLayout.setOnClickListener(this);
        waitProgress = (ProgressBar) findViewById(R.id.plugin_manager_wait_progressbar);
        waitText = (TextView) findViewById(R.id.plugin_manager_wait_textview);
        waitErrorImage = (ImageView) findViewById(R.id.plugin_manager_wait_error_imageview);
        // The spinner stays until the first load finishes.
        showWaitingState();
    }

    /**
     * Rebuilds pluginItemMap from the manager's plugins. The manager gives null while no plugin is
     * on the phone: the list then holds the built-in rows and the network's alone.
     */
    private void setPluginMap(final HashMap<String, PluginHolder> plugins,
            ArrayList<NetPluginSummary> netInfos)
    {
        // An empty map runs the same steps with no local entries.
        if (plugins == null)
        {
            setPluginMap(new HashMap<String, PluginHolder>(), netInfos);
            return;
        }

        if (pluginItemMap == null)
        {
            pluginItemMap = new LinkedHashMap<String, PluginItem>();
        }
        else
        {
            pluginItemMap.clear();
        }

        LinkedList<Map.Entry<String, PluginHolder>> list = new LinkedList<Map.Entry<String, PluginHolder>>();
        list.addAll(plugins.entrySet());

        Iterator<Map.Entry<String, PluginHolder>> it = list.iterator();
        while (it.hasNext())
        {
            Map.Entry<String, PluginHolder> entry = it.next();
            PluginHolder holder = entry.getValue();
            // Plugins still pending install, and a fixed id that handleNetData also drops, are
            // left out.
            if (holder.isPendingInstall()
                    || TextUtils.equals("d10ba3a0-03e2-11e3-8ffd-0800200c9a66",
                            holder.getPluginId()))
            {
                continue;
            }

            PluginSummary summary = holder.getSummary();
            // Third-party APK plugins are kept only while findLocalPlugin can still build their
            // data.
            if (summary != null && summary.isThirdApkPlugin()
                    && findLocalPlugin(summary) == null)
            {
                continue;
            }

            if (Logging.isDebugLogging())
            {
                Logging.i(TAG,
                        "name = " + summary.getPluginName() + ", isApk = "
                                + summary.isThirdApkPlugin());
            }
            pluginItemMap.put(entry.getKey(), PluginItem.ofLocal(holder));
        }

        // Network summaries of APK plugins found on the device are added as local rows even when
        // the manager's map lacks them; a matching key overwrites the earlier entry.
        if (netInfos != null && !netInfos.isEmpty())
        {
            for (final NetPluginSummary item : netInfos)
            {
                // The net summary is passed as a PluginSummary; findLocalPlugin reads only its id
                // and APK flag.
                PluginHolder localPlugin = findLocalPlugin((PluginSummary) item);
                if (localPlugin != null)
                {
                    pluginItemMap.put(localPlugin.getPluginId(), PluginItem.ofLocal(localPlugin));
                }
            }
        }

        // Removing first leaves at most one pending message 7, so several rebuilds in a row queue
        // one follow-up.
        handler.removeMessages(7);
        handler.sendEmptyMessage(7);
    }

    /**
     * Only for third-party APK plugins. Tries createPluginData with false and then with true, and
     * returns null for every other plugin or when no manager is bound.
     */
    private PluginHolder findLocalPlugin(PluginSummary summary)
    {
        final String pluginId = summary.getPluginId();
        if (summary.isThirdApkPlugin() && pluginManager != null)
        {
            PluginHolder plugin = pluginManager.createPluginData(pluginId, false);
            if (plugin == null)
            {
                plugin = pluginManager.createPluginData(pluginId, true);
            }

            return plugin;
        }

        return null;
    }

    /**
     * Drops answers to requests other than the current one and answers that arrive after destroy;
     * otherwise it posts the response to the handler as message 5.
     */
    @Override
    public void onResult(int resultCode, BasicInfo info, long requestId, int what)
    {
        if (requestId != this.requestId)
        {
            return;
        }

        if (destroyed)
        {
            return;
        }

        handler.obtainMessage(5, info).sendToTarget();
    }

    /**
     * Redraws so rows reflect changes made while the screen was hidden, and allows error toasts
     * again.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }

        resumed = true;
    }

    /**
     * Logs a notification click only when the intent says it came from a notification and the
     * assist service is bound. Missing extras default to 0 for the message and show ids and -1 for
     * the scene.
     */
    private void logNotificationClick(Intent intent)
    {
        if (intent != null)
        {
            boolean fromNotification = intent.getBooleanExtra(ActionKey.IS_OR_NOT_FROM_NOTIFICATION, false);
            if (fromNotification && assistService != null)
            {
                int msgID = intent.getIntExtra(ActionKey.NOTIFICATION_MSGID, 0);
                int showID = intent.getIntExtra(ActionKey.NOTIFICATION_SHOWID, 0);
                int type = intent.getIntExtra(ActionKey.NOTIFICATION_SCENE, -1);
                Map<String, String> noticeLog = NoticeLogUtils.getNoticeClickLog(msgID, showID, type);
                LogAgent.collectOpLog(noticeLog, "oplog_settle");
            }
        }
    }

    /**
     * Applies one page of network results. A null or failed response posts message 2. A page that
     * arrives after the timeout empties netPlugins and is dropped. Otherwise the filtered entries
     * are merged into netPlugins, message 1 is posted and the page is logged.
     */
    private void handleNetData(BasicInfo info)
    {
        if (Logging.isDebugLogging())
        {
            Logging.i(TAG, "net data loaded : ");
        }

        if (info == null || !info.isSuccessful())
        {
            handler.sendEmptyMessage(2);
            return;
        }

        // Saved before it is overwritten so logLoadMore reports where this page started.
        NetPluginSummary previousSummary = lastPluginSummary;//remember old request mark

        NetPluginRes res = (NetPluginRes) info;
        statUrl = res.getStatUrl();
        isEnd = res.getIsEnd();

        List<NetPluginSummary> infos = res.getNetPluginInfos();
        int total = res.getTotal();
        // Removing message 0 cancels the pending timeout.
        if (!timedOut)
        {
            handler.removeMessages(0);
        }
        else
        {
            loadingMore = false;
            netPlugins.clear();
            totalCount = 0;
            return;
        }

        totalCount = total;
        if (infos != null)
        {
            if (!infos.isEmpty())
            {
                // Taken from the raw page before filtering, so the next page starts after entries
                // this device skips.
                lastPluginSummary = infos.get(infos.size() - 1);
            }

            final int sdkLevel = PhoneInfoUtils.getTelephoneSDKVersionInt();
            for (int i = 0; i < infos.size(); i++)
            {
                final NetPluginSummary summary = infos.get(i);
                // Entries with no id or download URL, or that need a higher API level than the
                // device has, are skipped.
                if (StringUtils.isEmpty(summary.getPluginId()) || StringUtils.isEmpty(summary.getDownloadUrl()))
                {
                    continue;
                }

                if (sdkLevel < summary.getApiLevel())
                {
                    continue;
                }

                String pluginId = summary.getPluginId();
                if ("e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(pluginId))
                {
                    continue;
                }

                // Ad plugins are skipped only while the assist service is bound and config 110087
                // is not 1.
                if (summary.isThirdApkAdPlugin() && assistService != null && 1 != BlcConfig.getConfigValue("110087"))
                {
                    continue;
                }

                if (pluginId.equals("d10ba3a0-03e2-11e3-8ffd-0800200c9a66"))
                {
                    continue;
                }

                // These two packages need an SDK level above 8 and above 7 respectively.
                if ("com.iflytek.inputmethod.musickeyboard".equals(pluginId) && 8 >= sdkLevel)
                {
                    continue;
                }

                if (pluginId.equals("com.iflytek.inputmethod.codescan") && 7 >= sdkLevel)
                {
                    continue;
                }

                // Merges by plugin id, keeping the higher version. Example: netPlugins holds an id
                // at version 3; a page entry with version 5 replaces it, one with version 2 is
                // ignored, and a new id is appended.
                int index = -1;
                for (int j = 0; j < netPlugins.size(); j++)
                {
                    String pId = netPlugins.get(j).getPluginId();
                    if (pId.equals(summary.getPluginId()))
                    {
                        index = j;
                        break;
                    }
                }

                if (index != -1)
                {
                    NetPluginSummary old = netPlugins.get(index);
                    if (summary.getPluginVersion() > old.getPluginVersion())
                    {
                        netPlugins.set(index, summary);
                    }
                }
                else
                {
                    netPlugins.add(summary);
                }
            }
        }

        loadingMore = false;

        // Message 1 follows each accepted page.
        handler.sendEmptyMessage(1);

        logLoadMore(previousSummary);
    }

    /**
     * Logs a load-more event. d_load_more is the id of the last plugin of the previous page, or
     * "0" for the first page, and d_source comes from the intent's view_source extra or defaults
     * to "-200".
     */
    private void logLoadMore(NetPluginSummary oldSummary)
    {
        Map<String, String> logMap = new TreeMap<String, String>();
        logMap.put("opcode", "FT05203");
        logMap.put("d_load_more",
                oldSummary != null ? oldSummary.getPluginId() : String
                        .valueOf(0));

        String source = String.valueOf(-200);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("view_source"))
        {
            source = intent.getStringExtra("view_source");
        }
        logMap.put("d_source", source);

        LogAgent.collectOpLog(logMap, "oplog_settle");
    }

    /**
     * Called when the list is scrolled to its end; the handler receives message 6.
     */
    @Override
    public void onListEnd()
    {
        handler.sendEmptyMessage(6);
    }

    /**
     * Asks for the next page unless in manager mode, offline, finished or already loading. A
     * finished list, meaning isEnd with a nonzero total, swaps the footer for the divider instead.
     */
    private void requestMore()
    {
        if (PluginMode.MANAGER == mode)
        {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this))
        {
            ToastUtils.show(this, R.string.tip_connection_network_fail_dialog, true);
            return;
        }

        if (isEnd && totalCount != 0)
        {
            hideFooterView();
            addDividerFooter();
            return;
        }

        if (loadingMore)
        {
            return;
        }

        loadingMore = true;

        // Example: last summary index 20 with total 50 calls loadPlugin(20); while no total is
        // known the start stays 0.
        int startIndex = 0;
        if (lastPluginSummary != null)
        {
            startIndex = lastPluginSummary.getIndex();
        }

        if (totalCount == 0)
        {
            startIndex = 0;
        }

        // The footer turns into a spinner with waiting text, and cannot be clicked while the
        // request runs.
        loadPlugin(startIndex);
        footerView.setClickable(false);
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.setting_waiting_getmore_text);
        addFooterView();
    }

    /**
     * Records bound rows of third-party ad plugins only, for the settle logs in onStop and
     * onDestroy.
     */
    @Override
    public void onPluginBind(final PluginItem pluginItem)
    {
        if (pluginItem == null || pluginItem.getSummary() == null || !pluginItem.getSummary().isThirdApkAdPlugin())
        {
            return;
        }

        if (reportedPluginIds == null)
        {
            reportedPluginIds = new HashSet<String>();
        }

        reportedPluginIds.add(pluginItem.getSummary().getPluginId());
    }

    @Override
    public void onPluginClick(PluginItem pluginItem, boolean isUninstallClick)
    {
        // Built-in rows first: clip board, custom phrase and BiuBiu act only when their service is
        // bound. Any status other than 1 or 2 turns the feature on in place; 1 or 2 opens the
        // detail screen.
        if ("08734f88-c932-11e4-8830-0800200c9a66".equals(pluginItem.getSummary().getPluginId()))
        {
            if (clipBoard != null)
            {
                int status = clipBoard.getClipBoardStatus();
                if (isUninstallClick)
                {
                    showUninstallDialog(pluginItem);
                }
                else
                // update status or show detail window
                {
                    if (1 != status && 2 != status)
                    {
                        clipBoard.setClipBoardStatus(1);
                        clipBoard.startClipBoardListener();
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // jump to detail
                        openPluginDetail(pluginItem);
                    }
                }
            }
        }
        else if ("7409B1E8-E141-D99B-F6E9-B155506E2D20".equals(pluginItem.getSummary().getPluginId()))
        {
            if (customPhrase != null)
            {
                int status = customPhrase.getCustomPhraseStatus();
                if (isUninstallClick)
                {
                    showUninstallDialog(pluginItem);
                }
                else
                // update status or show detail window
                {
                    if (1 != status && 2 != status)
                    {
                        // Marks the first install before the status, as the clear path does in
                        // reverse.
                        customPhrase.setCustomPhraseFirstInstall(true);
                        customPhrase.setCustomePhraseStatus(1);
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // jump to detail
                        openPluginDetail(pluginItem);
                    }
                }
            }
        }
        else if ("3d352a50-29f9-416c-ab38-a629df8cc2de".equals(pluginItem.getSummary().getPluginId()))
        {
            if (biuBiu != null)
            {
                int status = biuBiu.getBiuBiuStatus();
                
                if (isUninstallClick)
                {
                    showUninstallDialog(pluginItem);
                }
                else {
                    if (1 != status && 2 != status)
                    {
                        biuBiu.setBiuBiuStatus(1);
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // jump to detail
                        openPluginDetail(pluginItem);
                    }
                }
            }
        }
        else if ("e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(pluginItem.getSummary().getPluginId()))
        {
            // The game-keyboard row always opens its detail screen.
            openPluginDetail(pluginItem);
        }
        else
        {
            // Other plugins need external storage for any action, including uninstall.
            if (!SdCardUtils.checkSDCardStatus())
            {
                ToastUtils.show(this, R.string.setting_sdcard_not_exist, true);
                return;
            }

            if (isUninstallClick)
            {
                showUninstallDialog(pluginItem);
                return;
            }

            final PluginSummary summary = pluginItem.getSummary();
            final int state = pluginItem.getState();
            final String pluginId = summary.getPluginId();

            // State 1 opens settings page 7680 instead of acting on the row; state 5 ignores the
            // click.
            if (state == 1)
            {
                SettingLauncher.launch(getApplicationContext(), 7680);
                return;
            }
            else if (state == 5)
            {
                return;
            }

            // A non-APK plugin in state 8 ignores the click.
            if (!summary.isThirdApkPlugin() && state == 8)
            {
                return;
            }

            if (pluginItem.isLocal())
            {
                // A built-in keyboard package in state 4 is installed from its local path; the row
                // moves to state 5 first so it changes at once.
                if (pluginManager != null && state == 4
                        && PluginUtils.isBuiltinKeyboardPackage(pluginId))
                {
                    pluginItem.setState(5);
                    // Redraws only when the adapter shows pluginItems; in manager mode it holds a
                    // separate list.
                    if (adapter.getPlugins() == pluginItems)
                    {
                        adapter.notifyDataSetChanged();
                    }
                    pluginManager.installPlugin(null, summary.getPluginPath(), null, null);

                    return;
                }

                // A local row that is not updated and not in state 2 is enabled when it is an APK
                // that is not installed, or when it is in state 9; otherwise it opens its detail
                // screen. An updated row, or one in state 2, downloads its net summary.
                if (!pluginItem.isUpdated() && state != 2)
                {
                    if (summary.isThirdApkPlugin()
                            && !PackageUtils.isPackageInstalled(getApplicationContext(), pluginId)
                            && !GreenPluginUtils.isGreenInstallByPackageName(pluginId))
                    {
                        enablePlugin(pluginId, false);
                    }
                    else if (state == 9)
                    {
                        //enable会更新list
                        enablePlugin(pluginId, false);
                    }
                    else
                        openPluginDetail(pluginItem);
                }
                else
                    downloadPlugin(pluginItem.getNetSummary(), pluginItem.isUpdated());
            }
            else
                downloadPlugin(pluginItem.getNetSummary(), false);
        }
    }

    /**
     * Needs external storage, the row in pluginItems and a bound manager, and shows a failure
     * toast when any is missing.
     */
    private void enablePlugin(final String pluginId, final boolean needErrorToast)
    {
        if (!SdCardUtils.checkSDCardStatus())
        {
            ToastUtils.show(this, R.string.setting_sdcard_not_exist, true);
            return;
        }

        int index = indexOfPlugin(pluginItems, pluginId);
        if (index < 0 || pluginManager == null)
        {
            ToastUtils.show(this, R.string.skin_toast_enable_failed, true);
            return;
        }

        // State 8 is set before the manager call so the row changes at once; the outcome comes
        // back through onPluginState.
        pluginItems.get(index).setState(8);
        updateManagerButton();
        adapter.notifyDataSetChanged();

        pluginManager.enablePlugin(pluginId);
    }

    /**
     * Reached for what 2 with error 0; the row moves to state 10.
     */
    private void markPluginDisabled(String pluginId)
    {
        int index = indexOfPlugin(pluginItems, pluginId);
        if (index >= 0)
        {
            PluginItem pluginItem = pluginItems.get(index);
            pluginItem.setState(10);
            updateManagerButton();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Error 700000 on an APK plugin puts the row in state 4 with no toast. Any other error puts it
     * in state 9 and shows an error toast only while resumed, reusing the toast object PluginUtils
     * returns.
     */
    private void onPluginStateChanged(String pluginId, int errorCode)
    {
        int index = indexOfPlugin(pluginItems, pluginId);
        if (index >= 0)
        {
            PluginItem pluginItem = pluginItems.get(index);
            if (errorCode == 700000)
            {
                if (pluginItem.getSummary().isThirdApkPlugin())
                {
                    pluginItem.setState(4);
                    updateManagerButton();
                    adapter.notifyDataSetChanged();
                    return;
                }
            }

            pluginItem.setState(9);
            if (resumed)
            {
                toast = PluginUtils.showErrorToast(this, toast, errorCode);
            }
            updateManagerButton();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the position of the first row whose summary id matches, or -1 for a null list or no
     * match.
     */
    private static int indexOfPlugin(List<PluginItem> pluginItems, String pluginId)
    {
        int index = -1;
        if (pluginItems != null)
        {
            for (int i = 0; i < pluginItems.size(); i++)
            {
                final PluginItem pluginItem = pluginItems.get(i);
                final PluginSummary itemSummary = pluginItem.getSummary();
                if (itemSummary != null && itemSummary.getPluginId().equals(pluginId))
                {
                    return i;
                }
            }
        }

        return index;
    }

    /**
     * Refuses a null summary or no network with a toast; otherwise it stores the summary and
     * requests the storage permission.
     */
    private void downloadPlugin(NetPluginSummary summary, boolean isUpdate)
    {
        if (summary == null)
        {
            ToastUtils.show(this, R.string.plugin_no_file, true);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this))
        {
            ToastUtils.show(this, R.string.tip_suggestion_send_no_net, true);
            return;
        }

        // Stored for onRequestPermissionsResult, whose case 1 matches the request code 1 passed
        // below.
        pendingSummary = summary;
        RequestPermissionHelper.requestExternalStoragePermission(this,
                getString(R.string.request_external_storage_permission_title),
                getString(R.string.request_external_storage_permission_download_dict),
                getString(R.string.request_permission_button_text),
                getString(R.string.request_external_storage_permission_download_dict_again),
                1,
                RunConfig.getExternalStoragePermissionDeniedTimes(),
                new PluginDownloadPermissionWork(this, isUpdate));
    }

    /**
     * Puts only the non-empty bundle values into the log, so absent keys are left out, not sent
     * empty.
     */
    private void logDownloadOpLog(DownloadExtraBundle bundle)
    {
        Map<String, String> logMap = new TreeMap<String, String>();
        logMap.put("opcode", "FT05206");
        String packageName = bundle.getString("package_name");
        if(!TextUtils.isEmpty(packageName))
        {
            logMap.put("d_pkg", packageName);
        }
        String resId = bundle.getString("res_id");
        if(!TextUtils.isEmpty(resId))
        {
            logMap.put("d_resid", resId);
        }
        String appName = bundle.getString("app_name");
        if(!TextUtils.isEmpty(appName))
        {
            logMap.put("d_appname", appName);
        }
        String where = bundle.getString("app_download_area");
        if(!TextUtils.isEmpty(where))
        {
            logMap.put("d_download_area", where);
        }
        LogAgent.collectOpLog(logMap, "oplog_settle");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions past the last item belong to the footer views and are ignored;
        // openPluginDetail itself ignores clicks outside normal mode.
        if (position < pluginItems.size())
        {
            openPluginDetail(pluginItems.get(position));
        }
    }

    /**
     * Routes a row to its detail screen, but only in normal mode: the built-in screens for clip
     * board, custom phrase and BiuBiu, and PluginDetailActivity for everything else.
     */
    private void openPluginDetail(PluginItem pluginItem)
    {
        if (mode == PluginMode.NORMAL)
        {
            if (pluginItem.getLocalSummary() != null
                    && "08734f88-c932-11e4-8830-0800200c9a66".equals(pluginItem.getSummary()
                            .getPluginId()))
            {
                //jump to clipboard detail
                Intent intent = new Intent(this, ClipBoardDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request 3 makes onActivityResult redraw when the clip-board screen returns.
                startActivityForResult(intent, 3);
            }
            else if (pluginItem.getLocalSummary() != null
                    && "7409B1E8-E141-D99B-F6E9-B155506E2D20".equals(pluginItem.getSummary()
                            .getPluginId()))
            {
                //jump to customphrase detail
                Intent intent = new Intent(this, CustomPhraseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            else if ("3d352a50-29f9-416c-ab38-a629df8cc2de".equals(pluginItem.getSummary()
                    .getPluginId()))
            {
                //jump to biubiu detail
                Intent intent = new Intent(this, BiuBiuDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            else
            {
                // The game-keyboard and text-translate states are worked out again here so the
                // detail screen gets the current value and not the one from the last refresh.
                if (pluginItem.getLocalSummary() != null)
                {
                    if ("e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(pluginItem
                            .getSummary().getPluginId()))
                    {
                        if (skinStatus != null)
                        {
                            if (skinStatus.isLandKeyboardFull())
                            {
                                pluginItem.setState(10);
                            }
                            else
                                pluginItem.setState(7);
                        }
                    }
                    else if ("1234567".equals(pluginItem
                            .getSummary().getPluginId()))
                    {
                        if (Settings.isTextTranslateEnabled())
                        {
                            pluginItem.setState(10);
                        }
                        else
                            pluginItem.setState(7);
                    }
                }

                // The detail screen gets the local summary or null, the row state, the local and
                // update flags, the net summary, statUrl and the plugin id. Request 2 brings its
                // result back to onActivityResult.
                Intent intent = new Intent(this, PluginDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle defaultBundle = new Bundle();
                defaultBundle.putParcelable(PluginDetailActivity.PLUGIN_SUMMARY,
                        pluginItem.getLocalData() != null ? pluginItem.getLocalData().getSummary()
                                : null);
                defaultBundle.putInt(PluginDetailActivity.PLUGIN_SHOW_STATE, pluginItem.getState());
                defaultBundle.putBoolean(PluginDetailActivity.PLUGIN_IS_LOCAL, pluginItem.isLocal());
                defaultBundle.putBoolean(PluginDetailActivity.PLUGIN_IS_UPDATE, pluginItem.isUpdated());
                defaultBundle.putParcelable(PluginDetailActivity.PLUGIN_UPDATE_INFO, pluginItem.getNetSummary());
                defaultBundle.putString(PluginDetailActivity.PLUGIN_STATE_URL, statUrl);
                intent.putExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE, pluginItem.getSummary().getPluginId());
                intent.putExtra("key_view_type", "DetailView");
                intent.putExtra(PluginDetailActivity.PLUGIN_DEFAULT_BUNDLE, defaultBundle);
                startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Confirm and cancel go to listeners in package app that receive this activity and the row.
     */
    private void showUninstallDialog(PluginItem pluginItem)
    {
        Dialog dialog = DialogUtils.createDecisionDialog(this,
                getString(R.string.coutesy_reminder),
                getString(R.string.sure_uninstall_pluin),
                new PluginDialogClickListener(this, pluginItem),
                getString(R.string.button_text_uninstall),
                new DialogDismissClickListener(this),
                getString(R.string.button_text_cancel),
                new DialogCancelListener(this));
        dialog.show();
    }

    /**
     * Sets status 3 before deleting the data and stopping the listener; the manager-mode filter
     * hides the clip-board row while its status is 3.
     */
    private void clearClipBoardData()
    {
        if (clipBoard != null)
        {
            clipBoard.setClipBoardStatus(3);

            clipBoard.deleteAllData();

            clipBoard.stopClipBoardListener();

            removePluginItemById("08734f88-c932-11e4-8830-0800200c9a66");
        }
    }

    /**
     * Clears the first-install mark and the data, then sets status 3, which hides the row in
     * manager mode.
     */
    private void clearCustomPhraseData()
    {
        if (customPhrase != null)
        {
            customPhrase.setCustomPhraseFirstInstall(false);

            customPhrase.deleteAllData();

            customPhrase.setCustomePhraseStatus(3);

            removePluginItemById("7409B1E8-E141-D99B-F6E9-B155506E2D20");
        }
    }
    
    /**
     * Logs the removal, sets status 3 and takes the row out of the manager list.
     */
    private void clearBiuBiuData()
    {
        if(biuBiu != null)
        {
            LogAgent.collectOpLog("FT98003");          
            biuBiu.setBiuBiuStatus(3);          
            removePluginItemById("3d352a50-29f9-416c-ab38-a629df8cc2de");
        }
    }

    /**
     * Removes the row only from the adapter's list when that list is not pluginItems, as in
     * manager mode, so the built-in row stays in pluginItems. An empty adapter list switches to
     * the empty state.
     */
    private void removePluginItemById(String id)
    {
        if (id == null)
        {
            return;
        }

        adapter.notifyDataSetChanged();
        List<PluginItem> itemList = adapter.getPlugins();

        if (itemList != pluginItems && itemList != null && !itemList.isEmpty())
        {
            for (int i = 0; i < itemList.size(); i++)
            {
                String pluginId = itemList.get(i).getSummary().getPluginId();
                if (id.equals(pluginId))
                {
                    itemList.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if (itemList == null || itemList.isEmpty())
        {
            showEmptyState();
        }
    }

    /**
     * Green installs are deleted through GreenPluginUtils, with the system uninstaller also
     * started if the package is installed normally. Known APK plugins go to the system
     * uninstaller. Unknown ids get a failure toast. All others uninstall through the manager
     * behind a progress dialog, whose result arrives in onPluginState as what 4.
     */
    private void uninstallPluginItem(PluginItem pluginItem)
    {
        if (!SdCardUtils.checkSDCardStatus())
        {
            ToastUtils.show(this, R.string.setting_sdcard_not_exist, true);
            return;
        }

        PluginSummary summary = pluginItem.getSummary();
        String pluginId = summary.getPluginId();
        if (GreenPluginUtils.isGreenInstallByPackageName(pluginId))
        {
            //use green plugin implementation first
            PackageInfo installInfo = GreenPluginUtils.getPackageInfo(pluginId);
            GreenPluginUtils.deletePackage(pluginId,
                    new UninstallProcessListener(this, pluginId, installInfo));

            if (PackageUtils.isPackageInstalled(this, pluginId))
            {
                IntentUtils.uninstallAPK(this, pluginId);
            }
        }
        else if (summary.isThirdApkPlugin() && pluginItemMap.get(pluginId) != null)
        {
            //uninstall manually
            IntentUtils.uninstallAPK(this, pluginId);
        }
        else if (pluginItemMap.get(pluginId) == null)
        {
            ToastUtils.show(this, R.string.skin_toast_uninstall_failed, true);
        }
        else
        //normal uninstall process
        {
            showProgressDialog(summary.getPluginName(),
                    getString(R.string.setting_plugin_uninstall_waiting_text));
            if (pluginManager != null)
            {
                pluginManager.uninstallPlugin(pluginId, (DownloadExtraBundle) null);
            }
        }
    }

    /**
     * Closes the progress dialog, replaces the row with fresh manager data, then runs
     * PluginRefreshRunnable on the serial "plugin" executor; an id the manager no longer knows is
     * ignored.
     */
    private void refreshPluginById(String pluginId)
    {
        dismissProgressDialog();

        if (pluginManager != null)
        {
            PluginHolder holder = pluginManager.getPluginData(pluginId);
            if (holder == null)
            {
                return;
            }

            PluginItem pluginItem = PluginItem.ofLocal(holder);
            updatePluginItem(pluginItem);

            AsyncExecutor.executeSerial(new PluginRefreshRunnable(this, pluginId), "plugin");
        }
    }

    private void uninstallPlugin(String pluginId)
    {
        if (pluginManager != null)
        {
            pluginManager.uninstallPlugin(pluginId, (DownloadExtraBundle) null);
        }

        removePluginById(pluginId);
    }

    /**
     * Removes the id from pluginItems, from pluginItemMap and, in manager mode, from the adapter's
     * separate list too, redrawing only when the adapter shows the list that changed. An empty
     * adapter list switches to the empty state.
     */
    private void removePluginById(String pluginId)
    {
        dismissProgressDialog();

        List<PluginItem> itemList = adapter.getPlugins();
        for (int i = 0; i < pluginItems.size(); i++)
        {
            String id = pluginItems.get(i).getSummary().getPluginId();
            if (id.equals(pluginId))
            {
                pluginItems.remove(i);
                if (itemList == pluginItems)
                {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
        pluginItemMap.remove(pluginId);

        if (itemList != pluginItems && itemList != null && !itemList.isEmpty())
        {
            for (int i = 0; i < itemList.size(); i++)
            {
                String id = itemList.get(i).getSummary().getPluginId();
                if (pluginId.equals(id))
                {
                    itemList.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if (itemList.isEmpty())
        {
            showEmptyState();
        }
    }

    /**
     * The title and text are fixed when the dialog is created; a dialog already on screen is not
     * shown again.
     */
    private void showProgressDialog(String title, String text)
    {
        if (progressDialog == null)
        {
            progressDialog = DialogUtils.createIndeterminateProgressDlg(this, title, text, null, null);
        }

        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    /**
     * Set to null after dismissing so the next call builds a dialog with the new plugin name.
     */
    private void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View view)
    {
        int viewId = view.getId();
        // The reload tap retries from the last page mark with refreshing set, so failures are
        // reported by toast.
        if (viewId == R.id.plugin_manager_wait_layout)
        {
            showWaitingState();
            resetLoadFlags();
            refreshing = true;
            loadPlugin(lastPluginSummary != null ? lastPluginSummary.getIndex() : 0);
        }
        else if (viewId == R.id.setting_skin_all_layout)
        {
            // This branch reloads from index 0 without posting a timeout message.
            footerView.setClickable(false);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText(R.string.setting_waiting_getmore_text);
            timedOut = false;
            if (pluginLoader != null)
            {
                refreshing = true;
                loadingMore = true;
                requestId = pluginLoader.requestPlugin(String.valueOf(0), null);
            }
        }
        else if (viewId == R.id.common_manager_button)
        {
            // Entering manager mode hides back and footer and shows a filtered copy of pluginItems
            // in delete mode; pluginItems itself is left as it is.
            if (mode == PluginMode.NORMAL)
            {
                backImage.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                mode = PluginMode.MANAGER;
                managerButton.setText(getString(R.string.button_text_complete));

                // show only installed plugins in manager page
                List<PluginItem> plugins = new ArrayList<PluginItem>();
                for (int i = 0; i < pluginItems.size(); i++)
                {
                    PluginItem pluginItem = pluginItems.get(i);

                    int pluginState = pluginItem.getState();
                    // A row stays only if it is local; is not an APK that is uninstalled; is not
                    // an updated row in state 1, 5 or 8; is not a built-in feature with status 3;
                    // is not the game keyboard in state 4; and is not a reserved id.
                    if (pluginItem.isLocal()
                            && !(pluginItem.getSummary().isThirdApkPlugin()
                                    && !PackageUtils.isPackageInstalled(this, pluginItem
                                            .getSummary().getPluginId()) && !GreenPluginUtils
                                        .isGreenInstallByPackageName(pluginItem.getSummary()
                                                .getPluginId()))
                            && !(pluginItem.isUpdated() && (pluginState == 1
                                    || pluginState == 5 || pluginState == 8))
                            && !("08734f88-c932-11e4-8830-0800200c9a66".equals(pluginItem
                                    .getSummary().getPluginId())
                                    && clipBoard != null && 3 == clipBoard
                                        .getClipBoardStatus())
                            && !("7409B1E8-E141-D99B-F6E9-B155506E2D20".equals(pluginItem
                                    .getSummary().getPluginId())
                                    && customPhrase != null && 3 == customPhrase
                                        .getCustomPhraseStatus())
                            && !("3d352a50-29f9-416c-ab38-a629df8cc2de".equals(pluginItem
                                    .getSummary().getPluginId())
                                    && biuBiu != null && 3 == biuBiu.getBiuBiuStatus()) && !("e0b1bba0-922f-11e4-b4a9-0800200c9a66"
                                        .equals(pluginItem.getSummary().getPluginId()) && pluginItem
                                        .getState() == 4)
                            && !ReservedPluginIds.isReservedId(pluginItem.getSummary().getPluginId()))
                    {
                        plugins.add(pluginItem);
                    }
                }

                // With nothing removable the empty-state message replaces the list.
                if (plugins.isEmpty())
                {
                    showEmptyState();
                }
                else
                {
                    hideFooterView();
                    addDividerFooter();
                    adapter.setPlugins(plugins); // show filtered list in manager page
                    adapter.setDeleteMode(true);
                    adapter.notifyDataSetChanged();
                }
            }
            else // state == MANAGER
            {
                backImage.setVisibility(View.VISIBLE);
                // Leaving manager mode adds back net plugins whose ids are no longer in
                // pluginItems, such as ones just uninstalled, under the same APK config gate as
                // refreshPluginList.
                if (netPlugins != null && !netPlugins.isEmpty())
                {
                    for (int i = 0; i < netPlugins.size(); i++)
                    {
                        final NetPluginSummary summary = netPlugins.get(i);
                        if (!summary.isThirdApkPlugin() || BlcConfig.getConfigValue("010100") == 1
                                || BlcConfig.getConfigValue("110137") == 1)
                        {
                            if (!isPluginInList(summary.getPluginId()))
                            {
                                pluginItems.add(PluginItem.ofNet(summary));
                            }
                        }
                    }
                }

                // The adapter goes back to the shared pluginItems before updateListView resets
                // delete mode and the manager button.
                adapter.setPlugins(pluginItems);
                managerButton.setText(getString(R.string.plugin_manager));
                mode = PluginMode.NORMAL;

                updateListView();
                if (!pluginItems.isEmpty())
                {
                    hideWaitingState();
                }
                else
                {
                    showReloadState();
                }
            }
        }
    }

    /**
     * Linear scan by plugin id.
     */
    private boolean isPluginInList(String pluginId)
    {
        for (PluginItem item : pluginItems)
        {
            if (pluginId.equals(item.getSummary().getPluginId()))
            {
                return true;
            }
        }

        return false;
    }

    private void addFooterView()
    {
        // A count of 1 means a footer is already attached, so the footer is never added twice.
        if (listView.getFooterViewsCount() == 1)
        {
            return;
        }

        listView.addFooterView(footerView);
        adapter.setLoading(true);
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and shows the spinner; the wait layout is not clickable while loading.
     */
    private void showWaitingState()
    {
        listView.setVisibility(View.GONE);

        waitText.setText(R.string.setting_waiting_button_text);
        waitLayout.setClickable(false);
        waitProgress.setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.VISIBLE);
        waitErrorImage.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the wait layout is showing.
     */
    private void hideWaitingState()
    {
        if (waitLayout.getVisibility() == View.VISIBLE)
        {
            waitLayout.setVisibility(View.GONE);
            waitLayout.setClickable(false);

            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the visible wait layout into a clickable retry with an error image; it does nothing
     * when the list is already showing.
     */
    private void showReloadState()
    {
        if (waitLayout.getVisibility() == View.VISIBLE)
        {
            waitProgress.setVisibility(View.GONE);
            waitText.setText(R.string.setting_reload_button_text);
            waitText.setTextColor(this.getResources().getColor(R.color.setting_about_top_word));
            waitText.setTextSize(15.0F);
            waitLayout.setClickable(true);
            waitErrorImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the plugin tip in place of the list, with no spinner or error image and no click
     * action.
     */
    private void showEmptyState()
    {
        listView.setVisibility(View.GONE);

        waitLayout.setVisibility(View.VISIBLE);
        waitProgress.setVisibility(View.GONE);
        waitText.setText(R.string.plugin_tip);
        waitText
                .setTextColor(this.getResources().getColor(R.color.expression_empty_tip_text_color));
        waitText.setTextSize(16.0F);
        waitErrorImage.setVisibility(View.GONE);
        waitLayout.setClickable(false);
    }

    /**
     * Turns the footer into a clickable refresh button and attaches it if needed.
     */
    private void showFooterLoadMore()
    {
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.refresh);
        footerView.setClickable(true);
        addFooterView();
    }

    /**
     * With no footer attached there is nothing to remove.
     */
    private void hideFooterView()
    {
        if (listView.getFooterViewsCount() == 0)
        {
            return;
        }

        adapter.setLoading(false);
        listView.removeFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Created and attached once; later calls do nothing. The 30 is its height in pixels.
     */
    private void addDividerFooter()
    {
        if (dividerView == null)
        {
            dividerView = new ImageView(this);
            dividerView.setBackgroundColor(this.getResources().getColor(
                    R.color.setting_tab_background_color));
            dividerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 30));
            dividerView.setVisibility(View.VISIBLE);
            listView.addFooterView(dividerView);
        }
    }

    /**
     * Case 1 answers the request from downloadPlugin. On grant with a URL, a bound helper and the
     * assist service, it starts a type-14 download with auto-enable, the install way and the
     * backup link. On denial it shows a toast and counts one more refusal, which the next request
     * receives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 1:
                if (grantResults != null && grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingSummary != null)
                {
                    final String downloadUrl = pendingSummary.getDownloadUrl();
                    bindDownloadHelper();
                    if (downloadUrl != null && downloadHelper != null &&
                        assistService != null)
                    {
                        DownloadExtraBundle eb = new DownloadExtraBundle();
                        eb.putBoolean("need_auto_enable", true);
                        eb.putBoolean("plugin_download_from_notice", false);
                        eb.putInt("plugin_download_from_notice_install_way",
                                   pendingSummary.isAutoInstall() ? 1 : 0);
                        eb.putString("backup_link_url", pendingSummary.getBackupDownloadUrl());

                        downloadHelper.setIRemoteDownloadManager(assistService.getDownloadHelper());

                        downloadHelper.download(14,
                                pendingSummary.getPluginName(), pendingSummary.getBasicDesc(), pendingSummary.getDownloadUrl(), DownloadUtils.getDownloadPath(), eb,
                                262155);
                    }
                }
                else
                {
                    int times = RunConfig.getExternalStoragePermissionDeniedTimes();
                    ToastUtils.show(this,
                            R.string.request_external_storage_permission_failed_toast_tip, false);
                    RunConfig.setExternalStoragePermissionDeniedTimes(times + 1);
                }
                // Cleared in every outcome so a later grant cannot download an old summary.
                pendingSummary = null;
                break;

            default:
                break;
        }
    }

    /**
     * what 2 is an enable result: error 0 marks the row with state 10, other codes go to
     * onPluginStateChanged. what 4 is an uninstall result: error 0 removes the row, other codes
     * only close the progress dialog.
     */
    @Override
    public void onPluginState(int what, String pluginId, int errorCode)
    {
        if (destroyed)
        {
            return;
        }

        switch (what)
        {
            case 2:
                if (errorCode == 0)
                {
                    markPluginDisabled(pluginId);
                }
                else
                    onPluginStateChanged(pluginId, errorCode);

                break;
            case 4:
                if (errorCode == 0)
                {
                    removePluginById(pluginId);
                }
                else
                    dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    // Static accessors for the pulled-out helpers of package app (listeners, handler, callbacks).

    public static void bindDownloadHelperOf(PluginActivity activity) {
        activity.bindDownloadHelper();
    }

    public static void clearBiuBiuDataOf(PluginActivity activity) {
        activity.clearBiuBiuData();
    }

    public static void clearClipBoardDataOf(PluginActivity activity) {
        activity.clearClipBoardData();
    }

    public static void clearCustomPhraseDataOf(PluginActivity activity) {
        activity.clearCustomPhraseData();
    }

    public static void dismissProgressDialogOf(PluginActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void fetchPluginListOf(PluginActivity activity) {
        activity.fetchPluginList();
    }

    public static void handleNetDataOf(PluginActivity activity, BasicInfo info) {
        activity.handleNetData(info);
    }

    /**
     * The uninstall dialog confirmed for a plugin other than the built-in ones.
     */
    public static void handlePluginItemOf(PluginActivity activity, PluginItem pluginItem) {
        activity.uninstallPluginItem(pluginItem);
    }

    /**
     * A package was removed from the system.
     */
    public static void handlePluginStateOf(PluginActivity activity, String pluginId) {
        activity.removePluginById(pluginId);
    }

    public static void logDownloadOpLogOf(PluginActivity activity, DownloadExtraBundle bundle) {
        activity.logDownloadOpLog(bundle);
    }

    public static void markPluginUpdatingOf(PluginActivity activity, String pluginId) {
        activity.markPluginUpdating(pluginId);
    }

    public static void onNetworkTimeoutOf(PluginActivity activity) {
        activity.onNetworkTimeout();
    }

    public static void refreshPluginByIdOf(PluginActivity activity, String pluginId) {
        activity.refreshPluginById(pluginId);
    }

    public static void refreshPluginListOf(PluginActivity activity) {
        activity.refreshPluginList();
    }

    public static void requestMoreOf(PluginActivity activity) {
        activity.requestMore();
    }

    public static void setPluginItemOf(PluginActivity activity, PluginItem item) {
        activity.updatePluginItem(item);
    }

    public static void setBiuBiuOf(PluginActivity activity, IBiuBiu biuBiu) {
        activity.biuBiu = biuBiu;
    }

    public static void setClipBoardOf(PluginActivity activity, IClipBoard clipBoard) {
        activity.clipBoard = clipBoard;
    }

    public static void setCustomPhraseOf(PluginActivity activity, ICustomPhrase customPhrase) {
        activity.customPhrase = customPhrase;
    }

    /**
     * Lets helpers skip work after onDestroy has run.
     */
    public static boolean isDestroyedFlag(PluginActivity activity) {
        return activity.destroyed;
    }

    public static AssistProcessService getAssistService(PluginActivity activity) {
        return activity.assistService;
    }

    public static IBiuBiu getBiuBiu(PluginActivity activity) {
        return activity.biuBiu;
    }

    public static IClipBoard getClipBoard(PluginActivity activity) {
        return activity.clipBoard;
    }

    public static ICustomPhrase getCustomPhrase(PluginActivity activity) {
        return activity.customPhrase;
    }

    public static DownloadHelper getDownloadHelper(PluginActivity activity) {
        return activity.downloadHelper;
    }

    public static PluginActivityHandler getHandler(PluginActivity activity) {
        return activity.handler;
    }

    /**
     * Returns the live list, so changes made through it show up in this activity.
     */
    public static List<NetPluginSummary> getNetPlugins(PluginActivity activity) {
        return activity.netPlugins;
    }

    public static NetPluginSummary getPendingSummary(PluginActivity activity) {
        return activity.pendingSummary;
    }

    public static PluginManagerAdapter getPluginAdapter(PluginActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the live row list the adapter shares in normal mode.
     */
    public static List<PluginItem> getPluginItems(PluginActivity activity) {
        return activity.pluginItems;
    }

    public static PluginManager4 getPluginManager(PluginActivity activity) {
        return activity.pluginManager;
    }

    public static String getStatUrl(PluginActivity activity) {
        return activity.statUrl;
    }

    public static Toast getToast(PluginActivity activity) {
        return activity.toast;
    }

    /**
     * True between onResume and onStop.
     */
    public static boolean isResumed(PluginActivity activity) {
        return activity.resumed;
    }

    /**
     * Returns the toast it stores, so callers can assign and use it in one step.
     */
    public static Toast setToastOf(PluginActivity activity, Toast toast) {
        activity.toast = toast;
        return toast;
    }

    /**
     * Sets the summary waiting for the storage permission (null clears it).
     */
    public static NetPluginSummary logLoadMoreOf(PluginActivity activity, NetPluginSummary summary) {
        activity.pendingSummary = summary;
        return summary;
    }

    /**
     * Lets helpers rebuild pluginItemMap with manager data and network summaries.
     */
    public static void setPluginMapOf(PluginActivity activity, HashMap<String, PluginHolder> plugins, ArrayList<NetPluginSummary> netSummaries) {
        activity.setPluginMap(plugins, netSummaries);
    }
}
