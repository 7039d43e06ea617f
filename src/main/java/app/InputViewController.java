/*
 * Coordinates three windows over the keyboard: the composing window, the pinyin cloud window and
 * the search candidate popup. Each is created lazily, the first two in onDataChanged when their
 * flag bit is set and the popup in showSearchPopup, and each is anchored to rootView, which
 * attachToKeyboard sets and passes to any existing window. Touch, configuration, offset and
 * night-mode calls go to whichever windows exist, with null checks because any may still be
 * absent. Hiding, refreshing and cleanup are posted to a WeakHandler and run later through
 * onHideAll, onRefreshAll and onCleanupAll.
 */
package app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

public class InputViewController implements Dismissible, PauseResumeCallback, AttachCallback, ImeContextProvider {

    private Context context;
    private ImeStateAccessor imeService;
    private KeyboardLayoutProvider inputHost;
    private KeyActionListener itemFilter;
    private InputModeManager inputState;
    private ThemeConfig themeConfig;
    private ComposingWindow composingWindow;
    private PinyinCloudWindow pinyinCloudWindow;
    private SearchCandidatePopup searchCandidatePopup;
    private ISearchSugManager searchSugManager;
    private AssistProcessService assistService;
    private ViewGroup rootView;
    /**
     * Created in the constructor, so it is bound to the looper of the constructing thread, and the
     * posted work runs there.
     */
    private WeakHandler handler;

    /**
     * Message codes sent by refreshTouch, resetState and release, and dispatched by WeakHandler.
     */
    static final int WHAT_REFRESH_ALL = 1;
    static final int WHAT_HIDE_ALL = 2;
    static final int WHAT_REFLUSH_ALL = 3;

    public InputViewController(Context context, ImeStateAccessor imecontroller,
                               KeyboardLayoutProvider displayprofile,
                               KeyActionListener listener,
                               InputModeManager inputmanager,
                               ThemeConfig imesettings, AssistProcessService assistprocessservice) {
        this.context = context;
        this.imeService = imecontroller;
        this.inputHost = displayprofile;
        this.itemFilter = listener;
        this.themeConfig = imesettings;
        this.handler = new WeakHandler(this);
        this.inputState = inputmanager;
        this.assistService = assistprocessservice;
    }

    /**
     * False until setNightMode is first called.
     */
    private boolean inputShown;

    /**
     * Fetched on first need; it may stay null if the controller returns null, which
     * attachToKeyboard checks.
     */
    private void ensureSearchSugManager() {
        if (searchSugManager == null) {
            searchSugManager = imeService.getSearchSugManager();
        }
    }

    /**
     * Only the exact value 33554432 creates or updates the popup; other values, even ones with
     * that bit set, do nothing. rootView may still be null here, and attachToKeyboard attaches it
     * later.
     */
    public void showSearchPopup(int candidateflags) {
        // The popup is built once; later calls only pass the flags on.
        if (33554432 == candidateflags) {
            if (searchCandidatePopup == null) {
                ensureSearchSugManager();
                searchCandidatePopup = new SearchCandidatePopup(context, this, imeService.getSmartSugWords(),
                        assistService);
                searchCandidatePopup.attach(rootView);
            }
            searchCandidatePopup.onInputChanged(candidateflags);
        }
    }

    public void hideSearchPopup() {
        if (searchCandidatePopup != null && searchCandidatePopup.isShowing()) {
            searchCandidatePopup.dismiss();
        }
    }

    /**
     * Region codes 2, 3 and 4 select the composing window, the cloud window and the search popup;
     * any other code, or a window that does not exist, gives false.
     */
    public boolean isInRegion(int where, float touchx, float touchy) {
        boolean handledByCompose = false;
        switch (where) {
            case 2:
                if (composingWindow != null && composingWindow.isPointInComposing(where, touchx,
                        touchy)) {
                    handledByCompose = true;
                }
                break;
            case 3:
                if (pinyinCloudWindow != null && pinyinCloudWindow.isTouchInside(where, touchx, touchy)) {
                    handledByCompose = true;
                }
                break;
            case 4:
                if (searchCandidatePopup != null
                        && searchCandidatePopup.isTouchInside(where, touchx, touchy)) {
                    handledByCompose = true;
                }
                break;
            default:
                break;
        }

        return handledByCompose;
    }

    /**
     * Uses the same region codes as isInRegion; other codes are ignored.
     */
    public void routeTouch(MotionEvent motionevent, int where) {
        switch (where) {
            case 2:
                if (composingWindow != null) {
                    composingWindow.forwardTouchEvent(motionevent, where);
                }
                break;
            case 3:
                if (pinyinCloudWindow != null) {
                    pinyinCloudWindow.dispatchTouch(motionevent, where);
                }
                break;
            case 4:
                if (searchCandidatePopup != null) {
                    searchCandidatePopup.forwardTouch(motionevent, where);
                }
                break;
        }
    }

    /**
     * The search popup gets onPause here, while the other two windows get layout updates.
     */
    public void onConfigChanged() {
        if (composingWindow != null) {
            composingWindow.updateLayoutMode();
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.onConfigChanged();
        }
        if (searchCandidatePopup != null) {
            searchCandidatePopup.onPause();
        }
    }

    /**
     * The search suggestion manager is told of the new view on every call, even when no window
     * exists yet.
     */
    public void attachToKeyboard(ViewGroup inputview) {
        this.rootView = inputview;
        if (composingWindow != null) {
            composingWindow.setAnchorView(inputview);
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.setAnchor(inputview);
        }
        if (searchCandidatePopup != null) {
            searchCandidatePopup.attach(rootView);
        }

        ensureSearchSugManager();
        if (searchSugManager != null) {
            searchSugManager.notifyInputViewChanged(inputview);
        }
    }

    /**
     * Bit 2 creates the composing window and bit 0x4000 the cloud window, each only once. New
     * windows get rootView if it is already attached, plus the current inputShown value. Every
     * call then passes the full flags to each existing window, including one just created.
     */
    public void onDataChanged(int flags) {
        if (composingWindow == null) {
            if ((flags & 2) != 0) {
                composingWindow = new ComposingWindow(context, inputHost, imeService, this);
                composingWindow.setCloudBridge(this);
                if (rootView != null) {
                    composingWindow.setAnchorView(rootView);
                }
                composingWindow.onLayoutRefresh(inputShown);
            }
        }
        if (composingWindow != null) {
            composingWindow.onCandidateFlags(flags);
        }
        if (pinyinCloudWindow == null) {
            if ((flags & 0x4000) != 0) {
                pinyinCloudWindow = new PinyinCloudWindow(context, imeService, inputHost);
                pinyinCloudWindow.setListener(this);
                if (rootView != null) {
                    pinyinCloudWindow.setAnchor(rootView);
                }
                pinyinCloudWindow.onGeometryChanged(inputShown);
            }
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.handleFlags(flags);
        }
    }

    @Override
    public void onAttach() {
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.onAttach();
        }
    }

    @Override
    public void onDetach() {
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.onDetach();
        }
    }

    /**
     * False until the composing window exists.
     */
    @Override
    public boolean isActive() {
        return composingWindow != null ? composingWindow.isEditingPinyin() : false;
    }

    @Override
    public void refresh() {
        if (composingWindow != null) {
            composingWindow.onCloudCandidateWaiting();
        }
    }

    /**
     * The night-mode value is also kept for windows created later in onDataChanged.
     */
    public void setNightMode(boolean inputshown) {
        this.inputShown = inputshown;
        if (composingWindow != null) {
            composingWindow.onLayoutRefresh(inputShown);
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.onGeometryChanged(inputShown);
        }
        if (searchCandidatePopup != null) {
            searchCandidatePopup.setMaskVisible(inputShown);
        }
    }

    /**
     * Runs on the handler's thread after resetState, and only while the controller is still
     * reachable.
     */
    final void onHideAll() {
        if (composingWindow != null) {
            composingWindow.resetComposing();
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.reset();
        }
        if (searchCandidatePopup != null) {
            searchCandidatePopup.refreshPopup();
        }
    }

    /**
     * The reset runs later on the handler's thread, not inside this call.
     */
    public void resetState() {
        handler.sendEmptyMessage(WHAT_HIDE_ALL);
    }

    public void refreshTouch() {
        handler.sendEmptyMessage(WHAT_REFRESH_ALL);
    }

    /**
     * Posted by refreshTouch; the cloud window is not refreshed here.
     */
    final void onRefreshAll() {
        if (composingWindow != null) {
            composingWindow.onLayoutChanged();
        }
        if (searchCandidatePopup != null) {
            searchCandidatePopup.updateLayout();
        }
    }

    @Override
    public void setInputMode(int offset) {
        if (composingWindow != null) {
            composingWindow.setYOffset(offset);
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.setOffset(offset);
        }
    }

    /**
     * The keyboard view was laid out again; the windows drop their offsets.
     */
    public void resetTouch() {
        refreshKeyboard();
    }

    /**
     * The alpha of the panels changed; the composing window draws itself again.
     */
    public void updateAlpha() {
        refresh();
    }

    @Override
    public void refreshKeyboard() {
        // Undoes setInputMode by resetting both windows' offsets.
        if (composingWindow != null) {
            composingWindow.resetYOffset();
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.resetOffset();
        }
    }

    @Override
    public ImeStateAccessor getImeController() {
        // The accessors return the collaborators given to the constructor; the windows built here
        // receive this controller and can reach them through it.
        return imeService;
    }

    @Override
    public KeyboardLayoutProvider getLayoutProvider() {
        return inputHost;
    }

    @Override
    public KeyActionListener getImeState() {
        return itemFilter;
    }

    @Override
    public ThemeConfig getImeSettings() {
        return themeConfig;
    }

    @Override
    public void pause() {
        // Shift state 8 or 1 is reset on pause; other values are kept.
        final int downShiftMode = inputState.getState(8);
        if (downShiftMode == 8
                || downShiftMode == 1) {
            inputState.resetShiftState();
        }
    }

    /**
     * The next onDataChanged carrying bit 2 builds a new composing window. The old one gets no
     * further calls from this class.
     */
    @Override
    public void resume() {
        composingWindow = null;
    }

    public void release() {
        // Cleanup runs later, in onCleanupAll, from the posted WHAT_REFLUSH_ALL message.
        handler.sendEmptyMessage(WHAT_REFLUSH_ALL);
    }

    /**
     * Runs on the handler's thread; windows created after it are unaffected.
     */
    final void onCleanupAll() {
        if (searchCandidatePopup != null) {
            searchCandidatePopup.reset();
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.hideAndClear();
        }
        if (composingWindow != null) {
            composingWindow.hideComposing();
        }
    }

    public void dismissSearchPopup() {
        hideSearchPopup();
    }

    /**
     * Each existing window is hidden; the window objects are kept.
     */
    public void onPopupShow() {
        if (searchCandidatePopup != null) {
            searchCandidatePopup.hide();
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.hideIfShowing();
        }
        if (composingWindow != null) {
            composingWindow.hideIfShowing();
        }
    }

    /**
     * The search popup is not touched here.
     */
    public void disableAll() {
        if (composingWindow != null) {
            composingWindow.disableComposing();
        }
        if (pinyinCloudWindow != null) {
            pinyinCloudWindow.hideForever();
        }
    }
}
