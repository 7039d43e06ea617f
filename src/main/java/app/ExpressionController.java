/*
 * Runs an expression panel inside an input method. It lazily builds a container view with a
 * category header, then fills the container's bottom area with an emoticon panel, a shared
 * emoji/GIF bottom panel or a search panel, depending on the chosen category. Header taps come
 * back through onItemSelected, which routes to switchTab, and most other user actions become
 * CellLabel messages sent through the KeyActionListener. setSkin and setPanelType must run before
 * getView, because the panel size, the colors and the remembered-tab key come from them. The last
 * tab used in each package is kept in a map: the constructor loads it from InputModeConfig and
 * release writes it back as "key,tab|" pairs.
 */
package app;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Controls the expression panel and its tabs.
 */
public class ExpressionController implements ContentRefresher, ActionHandler, ActionCallback,
        InputCallback {

    /**
     * Log tag, used only for the debug statistics line in onCodeReceived.
     */
    private static final String TAG = ExpressionController.class.getSimpleName();

    /**
     * 面板宽度
     */
    private int panelWidth = 0;
    /**
     * 面板高度
     */
    private int panelHeight = 0;

    /**
     * 标题高度
     */
    private int titleBarHeight;

    /**
     * Receives every CellLabel that this controller and ExpressionEventListener send; it is
     * package-private so the listener can reach it through its owner reference.
     */
    KeyActionListener messageSender;

    /**
     * Supplies the share controller, the superscript controller, the input mode config and the
     * package name; ExpressionEventListener.isEnabled also reads it.
     */
    ImeStateAccessor imeContext;
    /**
     * 联想区
     */
    private KeyboardContainer candidateProvider;
    private Context context;

    private AssistProcessService assistService;

    private ImeConfig configManager;

    /**
     * Null until getView first runs, and null again after release; switchTab and showPanel do
     * nothing while it is null.
     */
    private ExpressionContainerView panelView;
    private ExpressionPanelHeader headerView;

    /**
     * Source the panel was opened from.
     */
    ExpressionSource panelType;

    /**
     * Created on first use by showEmoticonPanel and refreshed on later uses;
     * ExpressionEventListener reads it to look up the tapped emoticon.
     */
    ExpressionAware emoticonPanel;
    /**
     * Shared by the emoji tab (view 0) and the GIF tab (view 2); it is built once, with the panel
     * height minus titleBarHeight, and destroyed in release.
     */
    private ExpressionBottomPanel bottomPanel;
    private DoutuTabController searchPanel;

    private IImeShow imeShow;
    private KeyboardLayoutProvider keyboardLayout;

    /**
     * True only when the panel was opened from the toolbar; it gates both recording into tabMemory
     * and saving it.
     */
    private boolean tabMemoryEnabled;
    /**
     * Last tab switched to. It decides which statistics pair the fullscreen toggle sends and
     * whether onReset has to switch back to tab 0.
     */
    private int currentTab;

    private InputModeConfig tabStore;
    /**
     * Maps a package name (currentKey) to the last tab used there; for example the stored text
     * "com.a,2|" restores tab 2 for com.a.
     */
    private HashMap<String, Integer> tabMemory = new HashMap<String, Integer>();
    private String currentKey;


    //is visible
    boolean visible;

    //is fullscreen
    boolean fullscreen;

    /**
     * Source of colors and of the panel dimensions; it must be set through setSkin before the
     * views are created.
     */
    private EmoticonDataSource skin;

    /**
     * Handed to the search panel only when that panel is first constructed; release clears it.
     */
    private String searchWord;

    /**
     * 表情面板构造函数
     */
    public ExpressionController(Context context, KeyActionListener inputState,
            KeyboardContainer candidateProvider,
            ImeStateAccessor stateAccessor, AssistProcessService assistService,
            ImeConfig mConfig, IImeShow imeShow, KeyboardLayoutProvider keyboardLayout) {
        this.context = context;
        this.messageSender = inputState;
        this.imeContext = stateAccessor;
        this.candidateProvider = candidateProvider;
        this.assistService = assistService;
        this.configManager = mConfig;
        this.imeShow = imeShow;
        this.keyboardLayout = keyboardLayout;

        // If the dimension lookup throws, the catch gathers diagnostics about the AssetManager and
        // rethrows them inside a RuntimeException, so construction fails instead of going on with
        // a zero titleBarHeight.
        try {
            Resources res = this.context.getResources();
            titleBarHeight = res.getDimensionPixelOffset(R.dimen.expression_title_bar_height);
        } catch (Exception e) {
            Resources res = this.context.getResources();
            AssetManager asset = res.getAssets();
            boolean isUpToDate = true;
            ArrayList<String> originPaths = new ArrayList<String>();
            try {
                // Hidden AssetManager methods are reached by reflection to list the loaded asset
                // path names, for indexes 1 to count, and to read the up-to-date flag. Any
                // reflective failure is swallowed, so the original exception is still reported.
                Method getCount = asset.getClass().getDeclaredMethod("getStringBlockCount");
                getCount.setAccessible(true);
                int count = (Integer) getCount.invoke(asset);
                for (int i = 0; i < count; i++) {
                    String name = (String) asset.getClass().getMethod("getCookieName", int.class)
                            .invoke(asset, i + 1);
                    if (!TextUtils.isEmpty(name)) {
                        originPaths.add(name);
                    }
                }
                Method upToDate = asset.getClass().getDeclaredMethod("isUpToDate");
                upToDate.setAccessible(true);
                isUpToDate = (Boolean) upToDate.invoke(asset);
            } catch (Exception ex) {
            }
            StringBuilder sb = new StringBuilder();
            sb.append(res.toString());
            sb.append(",OriginPaths:");
            for (String path : originPaths) {
                sb.append(path);
                sb.append(",");
            }
            sb.append("AssetManager Up To Data:").append(isUpToDate).append("\n Caused by")
                    .append(e.toString());
            // The message holds the Resources string, each non-empty asset path followed by a
            // comma, the up-to-date flag and the text of the original exception.
            throw new RuntimeException(sb.toString());
        }

        // Tab memory is loaded once here, so a stored selection is already there when showPanel
        // first runs.
        tabStore = this.imeContext.getInputModeConfig();
        loadTabMemory();

        fullscreen = false;
    }


    /**
     * Builds the views and shows the panel only on the first call after construction or release;
     * later calls return the same container without showing it again.
     */
    public View getView() {
        if (panelView == null) {
            createViews();
            showPanel();
        }
        return panelView;
    }


    /**
     * 显示表情面板
     */
    public void showPanel() {
        // Does nothing until createViews has run. The initial content depends on panelType: the
        // two emoticon sources go to category 1, the toolbar restores the remembered tab, and the
        // search source shows category 5.
        if (panelView != null) {
            visible = true;
            if (panelType == ExpressionSource.mainpanel_emotion ||
                    panelType == ExpressionSource.symbolpanel_emtion) {
                showEmoticonPanel();
                panelView.setBottomView(emoticonPanel);
                bindTips();
                if (headerView != null) {
                    headerView.selectCategory(1, true);
                }
            } else if (panelType == ExpressionSource.toolbar_expression) {
                // Example: with tabMemory {"com.a"=2} and currentKey "com.a", tab 2 is restored.
                // An unknown package yields 0, and a tab that ExpressionTypeUtils rejects also
                // falls back to 0.
                int tab = getSavedTab();
                if (!ExpressionTypeUtils.isSupportedType(tab)) {
                    tab = 0;
                }
                if (headerView != null) {
                    headerView.selectCategory(tab, true);
                }
                switchTab(tab);
            } else if (panelType == ExpressionSource.expression_search) {
                // showSearchPanel already attaches the search view. The header is highlighted only
                // when the panel size was known and the view could be built.
                if (showSearchPanel()) {
                    panelView.setBottomView(searchPanel.getView());
                    if (headerView != null) {
                        headerView.selectCategory(5, true);
                    }
                }
            }
            // The header's superscript icon follows the superscript controller's answer for the
            // given flag value.
            if (imeContext != null && imeContext.getSuperscriptController() != null && headerView != null) {
                headerView.setShowSuperScript(imeContext.getSuperscriptController().isSupported(131072));
            }

            // An entry statistic is logged with a different d_enter value for each source; the
            // search source logs none.
            if (panelType == ExpressionSource.toolbar_expression) {
                onParamsSent("FT36001", "d_enter", "1");
            } else if (panelType == ExpressionSource.mainpanel_emotion) {
                onParamsSent("FT36001", "d_enter", "2");
            } else if (panelType == ExpressionSource.symbolpanel_emtion) {
                onParamsSent("FT36001", "d_enter", "3");
            }
        }
    }

    /**
     * Delegates to onStart, which sends a label and then releases every panel.
     */
    @Override
    public void onCancel() {
        onStart();
    }

    /**
     * 切换tab
     */
    @Override
    public void onItemSelected(int type) {
        // Statistics use a 1-based class number, so tab 0 is logged as "1".
        onParamsSent("FT36002", "d_class", String.valueOf((type + 1)));
        switchTab(type);
    }

    /**
     * Ignored while panelView is null. Tabs 0, 1, 2 and 5 replace the bottom view and update
     * currentTab; tab 5 does so only if the search panel could be built. Tab 3 only sends a label
     * and tab 4 toggles fullscreen, so currentTab never becomes 3 or 4 here.
     */
    private void switchTab(int type) {
        if (panelView != null) {
            if (type == 1) {
                showEmoticonPanel();
                bindTips();
                // showEmoticonPanel runs first, so emoticonPanel is non-null when bindTips copies
                // the tip and custom flags into it and when it is attached.
                panelView.setBottomView(emoticonPanel);
                currentTab = 1;
            } else if (type == 0) {
                showEmojiPanel();
                currentTab = 0;
            } else if (type == 2) {
                showGifPanel();
                currentTab = 2;
            } else if (type == 5) {
                if (showSearchPanel()) {
                    currentTab = 5;
                }
            } else if (type == 3) {
                CellLabel cellLabel = CellLabel.obtain(3, -1022, 1891, null);
                messageSender.sendLabel(cellLabel);
                cellLabel.recycle();
            } else if (type == 4) {
                // Fullscreen is pushed to whichever of the two panels exists, then a statistics
                // code chosen by currentTab is reported. For example, entering fullscreen on tab 0
                // sends "1254" and leaving it sends "1255"; tab 5 reports nothing.
                fullscreen = !fullscreen;
                if (bottomPanel != null) {
                    bottomPanel.setFullscreen(fullscreen);
                }
                if (emoticonPanel != null) {
                    emoticonPanel.setFullscreen(fullscreen);
                }
                switch (currentTab) {
                    case 1:
                        if (fullscreen) {
                            onCodeReceived("1192", 1);
                        } else {
                            onCodeReceived("1193", 1);
                        }
                        break;
                    case 0:
                        if (fullscreen) {
                            onCodeReceived("1254", 1);
                        } else {
                            onCodeReceived("1255", 1);
                        }
                        break;
                    case 2:
                        if (fullscreen) {
                            onCodeReceived("1256", 1);
                        } else {
                            onCodeReceived("1257", 1);
                        }
                        break;
                }

            }
        }
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public int getPanelWidth() {
        return panelWidth;
    }

    /**
     * onStart and onStop differ only in the label they send. Both end with release, so the next
     * getView rebuilds everything from scratch.
     */
    @Override
    public void onStart() {
        CellLabel cellLabel = CellLabel
                .obtain(18, -1010, 0, Integer.valueOf(0));
        messageSender.sendLabel(cellLabel);
        cellLabel.recycle();
        release();
    }

    @Override
    public void onStop() {
        CellLabel cellLabel = CellLabel
                .obtain(18, -9993, 0, null);
        messageSender.sendLabel(cellLabel);
        cellLabel.recycle();
        release();
    }

    /**
     * A new StoragePermissionRequester is built for each call, using the two prompt texts the
     * header passes in when storage permission is missing.
     */
    @Override
    public void onDataReceived(String grantMessage, String askAgainMessage) {
        StoragePermissionRequester requester = new StoragePermissionRequester(context,
                imeShow, grantMessage, askAgainMessage);
        requester.requestStoragePermission();
    }

    /**
     * 初始化Views
     */
    private void createViews() {
        // The header gets this controller as its ActionCallback, so header taps return through
        // onItemSelected, onStart and onDataReceived.
        if (panelView == null) {
            panelView = new ExpressionContainerView(context, panelWidth, panelHeight, skin);
            headerView = new ExpressionPanelHeader(context, this, skin, candidateProvider);
            panelView.setHeader(headerView);
        }
    }

    /**
     * 显示表情面板
     */
    private void showEmoticonPanel() {
        if (emoticonPanel == null) {
            emoticonPanel = new ExpressionAware(context, skin);
            emoticonPanel.setOnEmoticonListener(new ExpressionEventListener(this));
        } else {
            emoticonPanel.refresh();
        }
    }

    private void showEmojiPanel() {
        // Skipped until setSkin has given non-zero dimensions. The bottom panel is built lazily
        // and reused by both the emoji and GIF tabs.
        if (panelWidth != 0 && panelHeight != 0 && panelView != null) {
            if (bottomPanel == null) {
                bottomPanel = new ExpressionBottomPanel(context, candidateProvider,
                        panelWidth, panelHeight - titleBarHeight, imeContext,
                        messageSender, configManager, imeShow, this, keyboardLayout);
            }
            panelView.setBottomView(
                    bottomPanel.getView(0, skin));
        }
    }

    private void showGifPanel() {
        if (panelWidth != 0 && panelHeight != 0 && panelView != null) {
            if (bottomPanel == null) {
                bottomPanel = new ExpressionBottomPanel(context, candidateProvider,
                        panelWidth, panelHeight - titleBarHeight, imeContext,
                        messageSender, configManager, imeShow, this, keyboardLayout);
            }
            panelView.setBottomView(
                    bottomPanel.getView(2, skin));
        }
    }

    private boolean showSearchPanel() {
        boolean res = false;
        // Returns false without building anything when the dimensions are still zero or no
        // container exists; callers then leave currentTab and the header highlight unchanged.
        if (panelWidth != 0 && panelHeight != 0 && panelView != null) {
            if (searchPanel == null) {
                searchPanel = new DoutuTabController(context, this,
                        this, imeContext, assistService, candidateProvider, skin, imeShow, this,
                        configManager, this, searchWord, keyboardLayout);
            }
            panelView.setBottomView(searchPanel.getView());
            res = true;
        }
        return res;
    }


    /**
     * 处理表情商城更新tips，自定义表情和key命令回调
     */
    private void bindTips() {
        // Mode 1 is used for the symbol-panel source and 0 for every other source. The emoticon
        // panel then mirrors the controller's showing and enabled state before apps are loaded
        // with a TabSelectListener that wraps this controller.
        ShareController controller = imeContext.getShareController();
        controller.setMode(panelType == ExpressionSource.symbolpanel_emtion ? 1 : 0);

        if (emoticonPanel != null) {
            emoticonPanel.setShowTip(controller.isShowing());
            emoticonPanel.setCustomVisiable(controller.isEnabled());
        }
        controller.loadApps(new TabSelectListener(this), false);
        if (configManager != null) {
            configManager.refresh();
        }
    }

    /**
     * Nothing happens unless flags contain 4194304. With that flag, apps are reloaded through an
     * EmoticonsListener, and if bit 1 is also set, action 1 is recorded and command 10 is sent.
     */
    public void handleFlags(int flags) {
        if (BitFlags.hasFlag(flags, 4194304)) {
            imeContext.getShareController()
                    .loadApps(new EmoticonsListener(this),
                            false);
            if (BitFlags.hasFlag(flags, 1)) {
                onMessage(1, null);
                sendCommand(10);
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Tab memory is saved first, then the panels are destroyed and every view reference is
        // dropped, so getView rebuilds on next use. searchWord is also cleared, so a new search
        // needs setSearchWord again.
        visible = false;

        if (tabMemoryEnabled) {
            saveTabMemory();
        }

        if (bottomPanel != null) {
            bottomPanel.dismiss();
            bottomPanel.destroy();
            bottomPanel = null;
        }

        if (panelView != null) {
            panelView.release();
            panelView = null;
        }

        headerView = null;

        emoticonPanel = null;

        emoticonPanel = null;

        if (searchPanel != null) {
            searchPanel.release();
            searchPanel = null;
        }

        searchWord = null;
    }

    @Override
    public void onMessage(int action, String value) {
        // Actions 0, 2 and 5 also store the chosen sub-tab value in RunConfig. When tab memory is
        // on, any action becomes the remembered tab for currentKey, including 1, which symbol
        // clicks and handleFlags record.
        if (action == 0) {
            RunConfig.setEmojiTabSelect(value);
        } else if (action == 2) {
            RunConfig.setGifTabSelect(value);
        } else if (action == 5) {
            RunConfig.setDoutuTabSelect(value);
        }

        if (tabMemoryEnabled) {
            tabMemory.put(currentKey, action);
        }
    }

    /**
     * Wraps commandParam as the argument of a type 12 label; it is skipped without error when
     * there is no listener.
     */
    final void sendCommand(int commandParam) {
        if (messageSender != null) {
            CellLabel label = CellLabel.obtain(12, 0, commandParam, null);
            messageSender.sendLabel(label);
            label.recycle();
        }
    }

    /**
     * Returns 0 when currentKey has no entry.
     */
    private int getSavedTab() {
        if (tabMemory.containsKey(currentKey)) {
            return tabMemory.get(currentKey);
        } else {
            return 0;
        }
    }

    /**
     * Writes one "key,tab|" pair per entry, in HashMap order; for example {"com.a"=1, "com.b"=2}
     * becomes "com.a,1|com.b,2|". An empty map leaves the stored text unchanged.
     */
    private void saveTabMemory() {
        StringBuilder sb = new StringBuilder();
        Iterator<Entry<String, Integer>> iter = tabMemory.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, Integer> entry = iter.next();
            sb.append(entry.getKey())
                    .append(",")
                    .append(entry.getValue())
                    .append("|");
        }

        if (sb.length() > 0) {
            tabStore.setExpressionTag(sb.toString());
        }
    }

    /**
     * Reverses saveTabMemory: it splits on "|" and then on ",", keeps only pairs with exactly two
     * parts, and stores 0 when the tab is not a number, so "com.a,x|" restores tab 0. The trailing
     * "|" adds no entry, because String.split drops trailing empty strings.
     */
    private void loadTabMemory() {
        String values = tabStore.getExpressionTag();
        if (!TextUtils.isEmpty(values)) {
            String[] selectedTab = values.split("\\|");
            if (selectedTab != null) {
                for (int i = 0; i < selectedTab.length; i++) {
                    String[] single = selectedTab[i].split(",");
                    if (single != null && single.length == 2) {
                        int tab = 0;
                        try {
                            tab = Integer.parseInt(single[1]);
                        } catch (Exception e) {
                        }
                        tabMemory.put(single[0], tab);
                    }
                }
            }
        }
    }


    /**
     * Params are read as key/value pairs, so an even count is expected; for example ("d_enter",
     * "1") becomes the map {d_enter=1}, collected under the given tag.
     */
    @Override
    public void onParamsSent(String tag, String... params) {
        Map<String, String> map = new HashMap<String, String>();
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i += 2) {
                map.put(params[i], params[i + 1]);
            }
        }
        LogAgent.collectOpLog(tag, map, "oplog_expression");
    }

    /**
     * Sends the statistic as an urgent type 18 label, with the code as its argument and the tag as
     * its payload, and echoes it to the debug log when debug logging is on.
     */
    @Override
    public void onCodeReceived(String tag, int code) {
        CellLabel cellLabel = CellLabel.obtain(18, 0, code, tag);
        cellLabel.setUrgent(true);
        messageSender.sendLabel(cellLabel);
        cellLabel.recycle();
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "collectStatLog key: " + tag + " value: " + code);
        }
    }


    /**
     * Switches back to the emoji tab (0), and highlights it in the header, only if another tab is
     * current; the move tip is shown in every case.
     */
    @Override
    public void onReset() {
        if (currentTab != 0) {
            if (headerView != null) {
                headerView.selectCategory(0, true);
            }
            switchTab(0);
        }
        if (imeShow != null) {
            imeShow.showToastTip(R.string.qq_expression_move_tips);
        }
    }

    /**
     * refreshLayout shows the container's header and refreshData hides it; both do nothing before
     * the views exist.
     */
    @Override
    public void refreshLayout() {
        if (panelView != null) {
            panelView.showHeader();
        }
    }

    @Override
    public void refreshData() {
        if (panelView != null) {
            panelView.hideHeader();
        }
    }

    /**
     * Generic path that lets child panels send any label through the same listener.
     */
    @Override
    public void dispatchAction(int postEvent, int param, int arg, Object extra) {
        if (messageSender != null) {
            CellLabel cellLabel = CellLabel.obtain(postEvent, param, arg, extra);
            messageSender.sendLabel(cellLabel);
            cellLabel.recycle();
        }
    }

    /**
     * Only the toolbar source turns tab memory on, keyed by the current package name; other
     * sources turn it off, so their tab choices are neither recorded nor saved.
     */
    public void setPanelType(ExpressionSource panelType) {
        this.panelType = panelType;
        if (this.panelType == ExpressionSource.toolbar_expression) {
            tabMemoryEnabled = true;
            currentKey = imeContext.getPackageName();
        } else {
            tabMemoryEnabled = false;
        }
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    /**
     * Sets the candidate provider.
     *
     * @param candidateProvider the new candidate provider
     */
    public void setCandidateProvider(KeyboardContainer candidateProvider) {
        this.candidateProvider = candidateProvider;
    }

    /**
     * Panel width and height come from the skin's getCount and getRowCount. A null skin keeps the
     * previous dimensions, and views that already exist are not updated here.
     */
    public void setSkin(EmoticonDataSource skin) {
        this.skin = skin;
        if (this.skin != null) {
            panelWidth = this.skin.getCount();
            panelHeight = this.skin.getRowCount();
        }
    }
}
