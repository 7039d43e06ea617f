/*
 * Holds the shared state behind the input view: the latest decode result, keyboard state, search
 * suggestions, smart suggestion words and session text, plus caches of built panel layouts, panel
 * grids, icons and drawables. Setters that take an update type store the new value first and then
 * ask the main view host to refresh, so the view reads the fresh value; a type of 0 stores it
 * without notifying. Many getters delegate to the BusinessHub given to setInputEngine, and notice
 * lookups go through the NoticeManager of the AssistProcessService, so both must be set before
 * those calls. Layouts sit in two maps picked by an isSuper flag, and clearCaches, resetPanels and
 * removeMainPanels drop all or part of them so they are rebuilt under current settings.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

import java.util.ArrayList;
import java.util.List;

public class InputDataManager implements SearchResultListener {
    /**
     * Set at most once through setInputListener and handed to the superscript provider each time
     * setNotice runs.
     */
    private CompletionCallback inputListener;
    ICustomPhrase customPhrase;
    IBiuBiu biuBiu;
    BusinessHub inputEngine;
    DecodeResultHandler layoutListener;
    InputModeManager modeManager;

    private DecodeResult decodeResult;
    private InputStateData keyboardInfo;
    /**
     * These helper objects are built by field initializers, which run before the constructor body
     * assigns context and dataBridge, so both are still null while each helper is constructed.
     */
    private CandidateViewController contextState = new GridDataProvider(this);

    /**
     * Emptied entirely by both clearCaches and removeMainPanels.
     */
    SparseArray<DataUpdateCallback<GridGroup>> gridAdapters;
    /**
     * Layouts keyed by SkinDataImpl.makeLayoutKey(panelType, variantType); this map serves isSuper
     * false and secondaryPanels serves isSuper true. Both maps are created lazily on the first
     * put.
     */
    private SparseArray<LayoutArea> primaryPanels;
    private SparseArray<LayoutArea> secondaryPanels;
    DataCallback2<SourcedGrid> primaryIcons;
    DataCallback2<SourcedGrid> secondaryIcons;
    CallbackHolder<DrawableGrid> candidateHolder;

    private DrawableGrid primaryView;
    private DrawableGrid secondaryView;
    SourcedGrid leftIcon;
    SourcedGrid rightIcon;

    SourcedGrid upperIcon;

    SourcedGrid lowerIcon;
    private SparseArray<AbsDrawable> selectedDrawables;
    private SparseArray<AbsDrawable> defaultDrawables;
    SparseArray<DataCallback2<AbsDrawable>> drawableGroups;

    StateDrawableProvider cachedPanel;
    DataCallback2<StateDrawableProvider> panelCache;

    /**
     * Returned by getFloatScale whenever fullscreen mode is off.
     */
    float alphaScale = 1.0f;


    /**
     * Created in the constructor and fed the business hub, assist service, speech decoder and
     * completion callback as those are set, so it is never null after construction.
     */
    SuperscriptDrawableProvider dataBridge;
    private String sessionText;


    private ArrayList<ISearchSmartSugWord> smartSugWords;

    private ISearchSugManager searchSugManager;

    MainViewHost inputView;

    AssistProcessService assistService;
    private PanelController dataHelper;

    private ImeConfig inputService;

    Context context;

    private final HardKeyboardConfig hardKeyboardConfig = new HardKeyboardConfig();

    public InputDataManager(Context context) {
        super();
        this.context = context;
        dataBridge = new SuperscriptDrawableProvider(context);
    }

    /**
     * Only the first non-null listener sticks; later calls are ignored, while a null argument
     * leaves the slot open for a later call.
     */
    public void setInputListener(CompletionCallback inputListener) {
        if (this.inputListener == null) {
            this.inputListener = inputListener;
        }
    }

    /** The hardware keyboard as the keyboard last applied it. */
    public HardKeyboardConfig getHardKeyboardConfig() {
        return hardKeyboardConfig;
    }

    public void setCustomPhrase(ICustomPhrase customPhrase) {
        this.customPhrase = customPhrase;
    }

    public void setBiuBiu(IBiuBiu biuBiu) {
        this.biuBiu = biuBiu;
    }

    /**
     * The hub is also passed on to the superscript provider so both read the same engine.
     */
    public void setInputEngine(BusinessHub inputEngine) {
        this.inputEngine = inputEngine;
        dataBridge.setBusinessHub(inputEngine);
    }

    public void setLayoutListener(DecodeResultHandler layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void setModeManager(InputModeManager modeManager) {
        this.modeManager = modeManager;
    }

    @Override
    public KeyboardSettings getKeyboardSettings() {
        // inputEngine is read without a null check here and in the next getter, so setInputEngine
        // must have run first.
        return inputEngine.getConfigSource();
    }

    @Override
    public InputModeConfig getInputModeConfig() {
        return inputEngine.getConfigManager();
    }

    @Override
    public DecodeResult getDecodeResult() {
        return decodeResult;
    }

    @Override
    public InputStateData getInputStateData() {
        return keyboardInfo;
    }


    @Override
    public CandidateViewController getCandidateViewController() {
        return contextState;
    }


    /**
     * true selects primaryView and false selects secondaryView; both start null and are cleared
     * again by clearCaches and resetPanels.
     */
    DrawableGrid getPanelView(boolean isFloat) {
        return isFloat ? primaryView : secondaryView;
    }

    void setPanelView(DrawableGrid panel, boolean isFloat) {
        if (isFloat) {
            primaryView = panel;
        } else {
            secondaryView = panel;
        }
    }


    AbsDrawable getDrawable(boolean isSuper, int id) {
        // Returns null when nothing has been stored yet on that side, because the map is only
        // created by putDrawable.
        SparseArray<AbsDrawable> drawables = isSuper ? selectedDrawables : defaultDrawables;
        return drawables != null ? drawables.get(id) : null;
    }

    /**
     * A null drawable is ignored and an existing entry with the same id is replaced, so caching
     * never removes an entry.
     */
    void putDrawable(AbsDrawable drawable, boolean isSuper, int id) {
        if (drawable != null) {
            if (isSuper) {
                SparseArray<AbsDrawable> drawables = selectedDrawables == null ? (selectedDrawables = new
                        SparseArray<AbsDrawable>()) : selectedDrawables;
                drawables.put(id, drawable);
            } else {
                SparseArray<AbsDrawable> drawables = defaultDrawables == null ? (defaultDrawables = new
                        SparseArray<AbsDrawable>()) : defaultDrawables;
                drawables.put(id, drawable);
            }
        }
    }

    LayoutArea getPanel(int panelType, int variantType, boolean isSuper) {
        // An empty or absent map gives null, which callers take as a signal to build the layout
        // anew.
        SparseArray<LayoutArea> panels = isSuper ? secondaryPanels : primaryPanels;
        return panels == null || panels.size() == 0 ? null : panels.get(SkinDataImpl.makeLayoutKey(panelType,
                variantType));
    }

    /**
     * Same pattern as putDrawable: null panels are skipped, the target map is created on first use
     * and a repeated key overwrites.
     */
    void putPanel(int panelType, int variantType, boolean isSuper, LayoutArea panel) {
        if (panel != null) {
            if (isSuper) {
                SparseArray<LayoutArea> panels = secondaryPanels == null ? (secondaryPanels = new
                        SparseArray<LayoutArea>()) : secondaryPanels;
                panels.put(SkinDataImpl.makeLayoutKey(panelType, variantType), panel);
            } else {
                SparseArray<LayoutArea> panels = primaryPanels == null ? (primaryPanels = new
                        SparseArray<LayoutArea>()) : primaryPanels;
                panels.put(SkinDataImpl.makeLayoutKey(panelType, variantType), panel);
            }
        }
    }

    protected DrawableGrid createPanelView(EmoticonCandidateDrawer panelData, float x, float y, float height) {
        // Builds the grid at the given position and height with both scale factors fixed at 1.0
        // and the float flag false, using the engine's config data.
        return (DrawableGrid) panelData.createGrid(context, x, y, height, 1.0f, 1.0f, false, inputEngine
                .getConfigData());
    }

    final LayoutArea createPanel(PairedLayout panelData, float px, float py, float height, int type, float scaleX, float scaleY, boolean isFloat) {
        // Unlike createPanelView, this passes the caller's scales and float flag through; the
        // result is not cached here, so callers store it with putPanel.
        return panelData.buildLayout(context, px, py, height, type, scaleX, scaleY, isFloat,
                inputEngine.getConfigData());

    }

    @Override
    public CustomCandAccessor getCustomCandAccessor() {
        return viewListener;
    }

    private CustomCandAccessor viewListener = new CustomCandProvider(this);

    @Override
    public SearchSugController getSearchSugController() {
        return statusProvider;
    }

    private SearchSugController statusProvider = new SearchHistoryProvider(this);

    @Override
    public void setDecodeResult(int updateType, DecodeResult decodeResult) {
        // The result is stored before notifying, so the view sees the new value when it reads
        // getDecodeResult during the refresh.
        this.decodeResult = decodeResult;
        notifyView(updateType, null);
    }

    @Override
    public void setSearchSugManager(ISearchSugManager list, int updateType) {
        if (Logging.isDebugLogging()) {
            Logging.d("DefaultInputDataManager", "setSearchSugManager");
        }
        searchSugManager = list;
        notifyView(updateType, null);
    }

    @Override
    public void setKeyboardInfo(int updateType, InputStateData keyboardInfo) {
        this.keyboardInfo = keyboardInfo;
        notifyView(updateType, null);
    }

    public void setInputView(MainViewHost inputView) {
        this.inputView = inputView;
    }

    /**
     * Update type 0 means store only; a missing view host also skips the notification without
     * error.
     */
    private void notifyView(int updateType, Object data) {
        if (updateType != 0 && inputView != null) {
            inputView.notifyView(updateType, data);
        }
    }

    private EmojiManager suggestionProvider = new EmojiDataProvider(this);

    @Override
    public EmojiManager getEmojiManager() {
        return suggestionProvider;
    }


    @Override
    public StyleResolver getKeyboardState() {
        return inputEngine.getPredictionData();
    }

    public void setInputService(ImeConfig inputService) {
        this.inputService = inputService;
    }

    private ShareController wordProvider = new ShareDataProvider(this);

    @Override
    public ShareController getShareController() {
        return wordProvider;
    }

    @Override
    public String getPackageName() {
        // getEditorInfo is called twice; a null EditorInfo gives a null package name. inputService
        // must be set through setInputService first.
        return inputService.getEditorInfo() == null ? null : inputService.getEditorInfo().packageName;
    }

    @Override
    public EditorInfo getEditorInfo() {
        return inputService.getEditorInfo();
    }

    @Override
    public boolean isLandscape() {
        // Delegates to the mode manager, which must be set before this and the other mode checks
        // are used.
        return modeManager.isLandscape();
    }

    private MenuLoader settingsProvider = new MenuDataProvider(this);

    @Override
    public MenuLoader getMenuLoader() {
        return settingsProvider;
    }


    @Override
    public boolean isModeActive() {
        return modeManager.isActive();
    }

    @Override
    public SuperscriptController getSuperscriptController() {
        return dataBridge;
    }

    @Override
    public void clearCaches() {
        if (primaryPanels != null) {
            primaryPanels.clear();
        }
        if (secondaryPanels != null) {
            secondaryPanels.clear();
        }
        if (gridAdapters != null) {
            gridAdapters.clear();
        }
        primaryView = null;
        secondaryView = null;
        primaryIcons = null;
        candidateHolder = null;
        // Chained assignment clears all four edge icons in one step.
        lowerIcon = rightIcon = leftIcon = upperIcon = null;
        if (selectedDrawables != null) {
            selectedDrawables.clear();
        }
        if (defaultDrawables != null) {
            defaultDrawables.clear();
        }
        if (drawableGroups != null) {
            drawableGroups.clear();
        }
        panelCache = null;
        cachedPanel = null;
    }

    @Override
    public void setSmartSugWords(ArrayList<ISearchSmartSugWord> smartSugWords) {
        this.smartSugWords = smartSugWords;
    }


    /**
     * Removes only main, symbol and digit layouts from both maps, keeping other panel types, then
     * empties every grid adapter.
     */
    public void removeMainPanels() {
        int i;
        if (primaryPanels != null) {
            int size = primaryPanels.size();
            // Keys are collected first and removed afterwards: removing inside the index loop
            // would shift later entries down and skip some of them.
            ArrayList<Integer> toremoveKeys = new ArrayList<Integer>();
            for (i = 0; i < size; i++) {
                int key = primaryPanels.keyAt(i);
                // The layout type is decoded back from the combined key, the inverse of
                // makeLayoutKey used when storing.
                if (LayoutType.isMainPanel(SkinDataImpl.getLayoutType(key)) || LayoutType
                        .isSymbolPanel(SkinDataImpl.getLayoutType(key)) || LayoutType.isDigitPanel(SkinDataImpl
                        .getLayoutType(key))) {
                    toremoveKeys.add(key);
                }
            }
            for (i = 0; i < toremoveKeys.size(); i++) {
                primaryPanels.remove(toremoveKeys.get(i));
            }
        }
        if (secondaryPanels != null) {
            int size = secondaryPanels.size();
            ArrayList<Integer> toremoveKeys = new ArrayList<Integer>();
            for (i = 0; i < size; i++) {
                int key = secondaryPanels.keyAt(i);
                if (LayoutType.isMainPanel(SkinDataImpl.getLayoutType(key)) || LayoutType
                        .isSymbolPanel(SkinDataImpl.getLayoutType(key)) || LayoutType.isDigitPanel(SkinDataImpl
                        .getLayoutType(key))) {
                    toremoveKeys.add(key);
                }
            }
            for (i = 0; i < toremoveKeys.size(); i++) {
                secondaryPanels.remove(toremoveKeys.get(i));
            }
        }
        if (gridAdapters != null) {
            gridAdapters.clear();
        }
    }

    protected boolean isDisplayStyleSet() {
        // Any nonzero display style counts as set; the same test drives the height scaling in
        // getKeyboardHeightRatio.
        return Settings.getInputDisplayStyle() != 0;
    }

    final boolean isSingleHandSupported() {
        // Single-hand mode is reported false while the mode manager is active or its state for 4
        // equals 3; otherwise the display decides.
        return !modeManager.isActive() && modeManager.getState(4) != 3 ?
                DisplayUtils
                        .isSupportSingleHand(context) : false;
    }


    @Override
    public void setBackgroundAlpha2(int alpha) {
        // In fullscreen mode panels and the view background take the requested alpha; otherwise
        // they are forced fully opaque while children still get the requested value through
        // dispatchSetBackgroundAlpha.
        if (CandidatePosition.isFullscreenMode()) {
            // Multiplying by 1.0 and truncating leaves the value unchanged, so an alpha of 128
            // stays 128.
            int customAlpha = (int) (alpha * 1.0f);
            if (primaryPanels != null) {
                for (int i = 0; i < primaryPanels.size(); i++) {
                    primaryPanels.valueAt(i).dispatchSetBackgroundAlpha(alpha);
                    primaryPanels.valueAt(i).setBackgroundAlpha(customAlpha);

                }
            }
            if (secondaryPanels != null) {
                for (int i = 0; i < secondaryPanels.size(); i++) {
                    secondaryPanels.valueAt(i).dispatchSetBackgroundAlpha(alpha);
                    secondaryPanels.valueAt(i).setBackgroundAlpha(customAlpha);
                }
            }
            // inputView is dereferenced without a check, so setInputView must have run before
            // alpha is changed.
            if (inputView.getBackgroundDrawable() != null) {
                inputView.getBackgroundDrawable().setAlpha(customAlpha);
            }
            inputView.setCandidateSelected(customAlpha, true);
        } else {
            // 255 is the fully opaque end of the 0 to 255 alpha range.
            int maxAlpha = 255;
            if (primaryPanels != null) {
                for (int i = 0; i < primaryPanels.size(); i++) {
                    primaryPanels.valueAt(i).dispatchSetBackgroundAlpha(alpha);
                    primaryPanels.valueAt(i).setBackgroundAlpha(maxAlpha);
                }
            }
            if (secondaryPanels != null) {
                for (int i = 0; i < secondaryPanels.size(); i++) {
                    secondaryPanels.valueAt(i).dispatchSetBackgroundAlpha(alpha);
                    secondaryPanels.valueAt(i).setBackgroundAlpha(maxAlpha);
                }
            }
            if (inputView.getBackgroundDrawable() != null) {
                inputView.getBackgroundDrawable().setAlpha(maxAlpha);
            }
            inputView.setCandidateSelected(maxAlpha, false);
        }

        // Runs in both branches so the content panel recomputes its own alpha after the panels
        // change.
        InputViewController contentPanel = inputView.getContentPanel();
        if (contentPanel != null) {
            contentPanel.updateAlpha();
        }
    }


    public void updatePanelLocations() {

        // The false ratios are the portrait ones and the true ratios the landscape ones, since the
        // flag selects the landscape settings downstream.
        float scaleX1 = getFloatWidthRatio(false);// 浮动键盘宽度
        float scaleY1 = getKeyboardHeightRatio(false);// 键盘高度
        float scaleX2 = getFloatWidthRatio(true);// 浮动键盘宽度
        float scaleY2 = getKeyboardHeightRatio(true);// 键盘高度

        if (primaryPanels != null) {
            for (int i = 0; i < primaryPanels.size(); i++) {
                // Each primary layout keeps its own horizontal scale, multiplied by the current
                // width ratio; the height ratio is applied directly.
                primaryPanels.valueAt(i).updateLoc(primaryPanels.valueAt(i).getLayoutScaleX() * scaleX1, scaleY1);        }
        }
        if (secondaryPanels != null) {
            for (int i = 0; i < secondaryPanels.size(); i++) {
                secondaryPanels.valueAt(i).updateLoc(secondaryPanels.valueAt(i).getLayoutScaleX() * scaleX2, scaleY2);
            }
        }

        // The panel views take the opposite ratio set from the map of the same name: primaryView
        // gets the landscape pair and secondaryView the portrait pair.
        if (primaryView != null) {
            primaryView.updateLoc(scaleX2, scaleY2);
        }
        if (secondaryView != null) {
            secondaryView.updateLoc(scaleX1, scaleY1);
        }
    }

    void scaleGrid(Grid panel, float widthScale, boolean isScale) {

        float heightScale = getKeyboardHeightRatio(isScale);
        int proportion = Float.floatToRawIntBits(heightScale);
        if (proportion == 1) {
            panel.scaleDrawable(widthScale,
                    getKeyboardSettings().getFontRatioSize() * widthScale);
        } else {
            // In this branch the height ratio is averaged with 1, halving its effect: a ratio of
            // 0.8 becomes 0.9, so with widthScale 1.0 the drawable scales by 0.9 and its text by
            // 0.9 times the font ratio.
            heightScale = (1.0f + heightScale) / 2.0f;
            panel.scaleDrawable(
                    widthScale * heightScale,
                    heightScale * widthScale
                            * getKeyboardSettings().getFontRatioSize());
        }
    }

    /**
     * Example: a base ratio of 1.1 with a nonzero display style gives 1.1 × 0.9127, about 1.004;
     * with style 0 it stays 1.1.
     */
    public float getKeyboardHeightRatio(boolean iLand) {
        float yRatio = getHeightRatio(iLand);
        if (Settings.getInputDisplayStyle() != 0) {
            yRatio = yRatio * 0.912700f;
        }
        return yRatio;
    }

    public float getFloatWidthRatio(boolean iLand) {
        // Outside fullscreen mode the width ratio stays at 1.0, leaving panels at full width.
        float widthRatio = 1.0f;
        if (CandidatePosition.isFullscreenMode()) {
            widthRatio = BitmapLoader
                    .getHeightRatioByModifiedValue(iLand ? Settings
                            .getLandFloatKeyboardWidth() : Settings
                            .getPortFloatKeyboardWidth());
        }
        return widthRatio;
    }


    private float getHeightRatio(boolean isLand) {
        // The base is 1 plus the adjustment derived from the stored keyboard height for the given
        // orientation; the boolean passed to the settings getter is the fullscreen mode flag
        // itself.
        return CandidatePosition.isFullscreenMode() ? (1.0f + BitmapLoader
                .getHeightModifiedRatioByModifiedValue(isLand ? Settings
                        .getLandKeyboardHeight(true) : Settings
                        .getPortKeyboardHeight(true))) : (1.0f + BitmapLoader
                .getHeightModifiedRatioByModifiedValue(isLand ? Settings
                        .getLandKeyboardHeight(false) : Settings
                        .getPortKeyboardHeight(false)));
    }

    @Override
    public float getAlphaValue() {
        // Returns the keyboard height ratio for the orientation flag given by the mode manager's
        // active state, not an alpha value.
        return getKeyboardHeightRatio(modeManager.isActive());
    }
    private boolean isBlcEnabled(String blcKey) {
        // True only for a config value of exactly 1; any other value, including 0, reads as
        // disabled.
        return BlcConfig.getConfigValue(blcKey) == 1;
    }


    final NoticeItem getIconNotice() {
        // Each notice helper fetches the manager afresh and treats a null manager as no notice
        // (null or false); assistService itself must already be set.
        NoticeManager noticeManager = assistService.getNoticeManager();
        return noticeManager == null ? null : noticeManager.getIconNoticeData();
    }

    private NoticeItem getNoticeByType(int resTitleBiubiu) {
        // Searches the notices of menu type 2005 and returns the first whose type id matches, or
        // null when the list is null, empty or has no match.
        List<? extends NoticeItem> noticeList = getNoticeData(2005);
        if (noticeList != null && !noticeList.isEmpty()) {
            for (NoticeItem notice : noticeList) {
                if (notice.getTypeId() == resTitleBiubiu) {
                    return notice;
                }
            }
        }
        return null;
    }

    private List<NoticeItem> getNoticeData(int menuType) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        return noticeManager == null ? null : noticeManager.getNoticeData(menuType);

    }

    private boolean isSuperScriptNeeded(int id) {
        NoticeManager noticeManager = assistService.getNoticeManager();

        return noticeManager == null ? false : noticeManager.isNeedSuperScript(id);
    }

    protected void collectNoticeLog(NoticeItem noticeData) {
        // A null notice is skipped; otherwise a show-event log is recorded under the
        // "oplog_settle" category.
        if (noticeData == null) {
            return;
        }
        LogAgent.collectOpLog(NoticeLogUtils.getNoticeShowLog(noticeData), "oplog_settle");
    }

    protected NoticeItem getNoticeByKeyCode(int keyCode) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        return noticeManager == null ? null : noticeManager.getNoticeByKeyCode(keyCode);
    }

    final boolean isNoticeSuperScriptById(int id) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        return noticeManager == null ? false : noticeManager.isNoticeNeedSuperScript(id);
    }

    final void removeListMenuItem(int id) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            noticeManager.removeListMenuItem(id);
        }

    }

    AbsDrawable createTextDrawable(String text, String color, MultiColorTextDrawable srcDrawable) {
        // Builds a fresh drawable so the returned object is not the source one; the source's
        // settings are merged in first and the text is set last.
        MultiColorTextDrawable cached = new MultiColorTextDrawable();
        if (srcDrawable != null) {
            cached.merge(srcDrawable, true);
        }
        cached.setText(text);
        return cached;
    }


    void loadImage(String key, String url, ResultCallback7<AbsDrawable> factory) {
        // Without a factory nothing is loaded; the callback carries this manager, the factory and
        // the key so the result can be delivered to the right slot.
        if (factory != null) {
            ImageLoader.getWrapper().load(context, url, new BitmapLoadCallback(this, factory, key));
        }
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
        // The assist service is shared with the superscript provider so both query the same notice
        // manager.
        dataBridge.setAssistService(assistService);
    }

    public void setSpeechDecode(SpeechDecode speechRecognizer) {
        dataBridge.setSpeechDecode(speechRecognizer);
    }

    @Override
    public UserPhraseDict getUserPhraseManager() {
        return inputEngine.getShapeData();
    }

    MenuItem createNoticeMenuItem(NoticeItem noticeData, int type, String margin, int resTitleSearch) {
        MenuItem menuItem = new MenuItem();
        menuItem.setChecked(false);
        menuItem.setStyle(new TypedEvent(EventType.notice, noticeData));
        menuItem.setOrder(resTitleSearch);
        menuItem.setLimit(type);
        // Whether the logo menu key was clicked for this notice's client id decides visibility:
        // when it was not, the item is marked hidden and gets the click dispatcher on its left
        // side; when it was, it is shown.
        if (!RunConfig.isLogoMenuKeyClicked(noticeData.getClientId())) {
            menuItem.setHidden(true);
            menuItem.setLeftSide(menuClickListener);
        } else {
            menuItem.setHidden(false);
        }
        // The notice drives both the item's drawable and its right-side list callback, which also
        // receives the margin string.
        menuItem.setExtraInfo(new NoticeDrawableProvider(this, noticeData));
        menuItem.setRightSide(new NoticeListCallback(this, margin));
        return menuItem;
    }

    @Override
    public SkinStateProvider getSkinStateProvider() {

        return noticeProvider;
    }


    public void setNotice(NoticeItem notice) {
        // The listener is pushed before the notice change so the provider's reaction uses the
        // current completion callback.
        dataBridge.setCompletionCallback(inputListener);
        dataBridge.onNoticeChanged(notice);
    }

    @Override
    public float getFloatScale() {
        // Fullscreen mode uses the float width ratio for the current mode state; otherwise
        // alphaScale, 1.0 unless changed, is returned.
        return CandidatePosition.isFullscreenMode() ? getFloatWidthRatio(modeManager.isActive()) : alphaScale;
    }

    @Override
    public ISearchSugManager getSearchSugManager() {
        return searchSugManager;
    }

    DataUpdateCallback<PairedLayout> gridListener = new GridLayoutCallback(this);


    DataCallback2<ButtonGridItem> candidateListener = new SkinDrawableCallback(this);
    DataCallback2<ButtonGridItem> itemListener = new SkinDrawableBackCallback(this);
    DataCallback2<SingleStateConfig> popupListener = new DrawableResultCallback(this);
    DataCallback2<EmoticonCandidateDrawer> noticeListener = new SuggestionImageCallback(this);

    DataCallback2<SimpleStateConfig> menuListener = new ColorDrawableCallback(this);

    DrawableCallback menuClickListener = new DrawableCallbackDispatcher(this);
    private SkinStateProvider noticeProvider = new CandidateStateProvider(this);
    @Override
    public int getThemeAlpha() {
        // Unlike getThemeId, this reads inputEngine and its config data without null checks; -1 is
        // returned when no theme info is loaded.
        ThemeInfo theme = inputEngine.getConfigData().getThemeInfo();
        return theme != null ? theme.getThemeAlaph() : -1;
    }

    @Override
    public String getThemeId(boolean isFloat) {
        if (inputEngine != null && inputEngine.getConfigData() != null) {
            ThemeInfo themeInfo = inputEngine.getConfigData().getThemeInfo();

            return themeInfo != null ? themeInfo.getThemeID() : null;
        }
        return null;
    }

    @Override
    public FontManager getFontManager() {
        return inputEngine != null ? inputEngine.getResourceData() : null;
    }


    @Override
    public PunctuationHandler getPunctuationHandler() {
        return inputEngine != null ? inputEngine.getSmartDataSource() : null;
    }

    @Override
    public ArrayList<ISearchSmartSugWord> getSmartSugWords() {
        return smartSugWords;
    }

    public boolean onConfigChanged(Configuration newConfig) {
        // Panels are reset only when the config data reports the change as relevant, and the IME
        // config is refreshed first so rebuilt panels use new values.
        if (inputEngine.getConfigData().onConfigurationChanged(newConfig)) {
            inputEngine.getImeConfig().refresh();
            resetPanels();
           return true;
        } else {
            return false;
        }
    }

   /**
    * Narrower than clearCaches: grid adapters, icon and candidate callbacks, drawable groups and
    * the panel cache callback are kept.
    */
   private void resetPanels() {
        if (primaryPanels != null) {
            primaryPanels.clear();
        }
        if (secondaryPanels != null) {
            secondaryPanels.clear();
        }
        primaryView = null;
        secondaryView = null;
        lowerIcon = rightIcon = leftIcon = upperIcon = null;
        if (selectedDrawables != null) {
            selectedDrawables.clear();
        }
        if (defaultDrawables != null) {
            defaultDrawables.clear();
        }
        cachedPanel = null;
    }

    @Override
    public String getSessionText() {
        return sessionText;
    }

    @Override
    public void setSessionText(String sessionText) {
        this.sessionText = sessionText;
    }

    @Override
    public PanelController getPanelController() {
        // Built lazily on first call and cached in dataHelper, so later calls return the same
        // controller even if the engine changes.
        return dataHelper = dataHelper != null ? dataHelper : new KeyAdNoticeManager(context, inputEngine
                .getAssistData());
    }

    @Override
    public PluginManager4 getPluginManager() {
        // A missing engine gives null rather than an exception, like the font and punctuation
        // getters.
        return inputEngine != null ? inputEngine.getPluginRegistry() : null;
    }

}
