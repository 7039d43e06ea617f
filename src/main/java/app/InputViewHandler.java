/*
 * Tracks which keyboard id, layout and orientation are on screen and asks the candidate view
 * controller for a layout whenever they change. It applies a loaded layout in onLayoutResult only
 * if the layout still matches the latest request. Applying a layout binds the container content,
 * updates the handwriting controller, reports key positions, resizes the candidate view and
 * refreshes the logo and animations. The collaborators are set through setters and must all be
 * present before attachKeyboardHost, which calls each of them. Touches are routed by a target
 * chosen at ACTION_DOWN until up or cancel.
 */
package app;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.input.view.display.impl.CandidateView;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the keyboard host, asynchronous layout loading through onLayoutResult, the
 * handwriting controller and touch routing.
 */
public class InputViewHandler implements DataUpdateCallback<GridGroup> {

    KeyboardContainer keyboardHost;
    AnimationDrawableSource inputState;
    PanelController viewListener;
    Handler mainHandler;
    private KeyboardColorHelper colorManager;
    private ImeStateAccessor inputEnvironment;
    private CandidateView candidateView;
    /**
     * currentKeyboard and currentLayout are -1 when nothing has been requested. That makes the
     * next refreshInput or notifyInputModeChanged load a layout.
     */
    private int currentKeyboard = -1;
    private int currentLayout = -1;
    private boolean landscape = false;
    private int layoutMode = -1;
    /**
     * Set after the first layout is applied; while set, refreshInput toggles panel visibility
     * without reloading.
     */
    private boolean refreshPending;
    /**
     * Requests a refreshLayout that runs after the next applied layout, or at the next
     * refreshInput that does not reload.
     */
    private boolean pendingReload;
    private PopupManager keyboardSwitcher;
    private SpeechKeyboardPopup dataChangeListener;
    private InputViewController touchRouter;
    private HandwriteInputController hcrController;
    // Current touch target: 0 none, 1 keyboard, 2-4 regions handled by the touch router
    private int touchState = 0;
    private PanelVisibilityHelper animationController;
    private OnItemFocusChangeListener itemFocusListener;
    private SizeCallback keyPositionCallback;
    private ResultCallback8<Void> finishCallback;
    private ExpressionController popupController;
    private TranslateModeManager translateManager;
    private SpaceSpeechPopup inputStateListener;

    public InputViewHandler(ImeStateAccessor inputEnvironment, AnimationDrawableSource inputState, SizeCallback keyPositionCallback) {
        this.inputEnvironment = inputEnvironment;
        this.inputState = inputState;
        this.keyPositionCallback = keyPositionCallback;
        refreshPending = false;
        animationController = new PanelVisibilityHelper(this, this.inputEnvironment);
        colorManager = new KeyboardColorHelper();
    }

    public void setViewListener(PanelController l) {
        viewListener = l;
    }

    /**
     * Ends any touch still tracked on the old host. The color manager and the translate popup are
     * set up only when the host actually changes. currentLayout is reset so the next mode
     * notification loads a layout. The collaborators are then attached to the host, and each must
     * already be set.
     */
    public void attachKeyboardHost(KeyboardContainer keyboardHost) {
        cancelTouch(null);
        if (this.keyboardHost != keyboardHost) {
            this.keyboardHost = keyboardHost;
            this.keyboardHost.setPopupViewColorManager(colorManager);

            if (inputState.getValue(32768) == 2 && getViewById(2) == null) {
                updateDisplayForMode();
            }
        }
        currentLayout = -1;
        hcrController.attachToParent(keyboardHost);
        keyboardSwitcher.setAnchorView(keyboardHost);
        touchRouter.attachToKeyboard(keyboardHost);
        inputStateListener.attachToView(keyboardHost);
        dataChangeListener.attachToView(keyboardHost);
        inputEnvironment.getPanelController().attach(this.keyboardHost);
    }

    /**
     * Returns false only when no host is attached. A changed layout or keyboard id starts an
     * asynchronous load that finishes in onLayoutResult. Otherwise the current layout is
     * rebound in place.
     */
    public boolean notifyInputModeChanged(int primaryCode, int modifiers) {
        if (Logging.isDebugLogging()) {
            Logging.i("InputViewHandler", "notifyInputModeChanged: " + currentLayout + " "+ inputState.getLayout() + " mCurrentKeyboard: " + currentKeyboard + " mode: " + getKeyboardId() + " land: " + inputState.isLandscape());
        }
        if (null == keyboardHost) return false;

        if (LocationLogUtils.isOpen()) {
            LocationLogger.logLocation(inputState);
        }
        // panelUpdate becomes true when the flag 32768 is set in primaryCode, or when panel type 2
        // is wanted but its popup view is missing. It is passed as force to the handwriting
        // controller in the rebind path below.
        int panelType = inputState.getValue(32768);
        boolean panelUpdate;
        if (FlagUtils.isFlagSet(primaryCode, 32768) || (panelType == 2 && getViewById(2) == null)) {
            panelUpdate = true;
            updateDisplayForMode();
        } else {
            panelUpdate = false;
        }
        TranslateView translateView = (TranslateView) getViewById(2);
        if (translateView != null) {
            boolean showMainInput = shouldShowTranslate();
            // The view's input is locked when value 8 is 2 or isSpecialMode holds.
            translateView.setInputLocked(showMainInput);
        }

        // Landscape and layoutMode are recorded at request time, and onLayoutResult checks the
        // result against them.
        if (currentLayout != inputState.getLayout() || currentKeyboard != getKeyboardId()) {
            currentLayout = inputState.getLayout();
            currentKeyboard = getKeyboardId();
            landscape = inputState.isLandscape();
            layoutMode = modifiers;
            if (Logging.isDebugLogging()) {
                RebuildLog.d("InputViewHandler", "Input_DataGet_Start", System.nanoTime(), "mCurrentLayout: " + currentLayout);
            }
            // This handler is the callback, so the result arrives in onLayoutResult; the rest of
            // the setup waits until then.
            inputEnvironment.getCandidateViewController().loadGridGroup(currentKeyboard, currentLayout, this);
        } else {
            LayoutContainer layoutContainer = keyboardHost.getLayoutContainer();
            layoutContainer.bindContent(primaryCode, inputState);
            // On the expression panel the handwriting controller is given input type 0 instead of
            // the container's layout mode.
            if (LayoutType.getPannel(currentLayout) == LayoutType.PANEL_EXPRESSION) {
                hcrController.updateDelegate(inputState, 0, layoutContainer.getScaledBounds(), panelUpdate);
            } else {
                hcrController.updateDelegate(inputState, layoutContainer.getLayoutMode(), layoutContainer.getScaledBounds(), panelUpdate);
            }
        }

        if (translateManager != null) {
            // The translate manager is marked showing only while state value 8192 is 0.
            translateManager.setViewShowing(inputState.getValue(8192) == 0);
        }
        return true;
    }

    /**
     * The keyboard whose layouts are loaded: 1 for the hardware keyboard's own layouts, 0 for the
     * soft keyboard.
     */
    private int getKeyboardId() {
        return inputState.isHardKeyboardActive() ? 1 : 0;
    }

    private boolean shouldShowTranslate() {
        return inputState.getValue(8) == 2 || isSpecialMode();
    }

    private boolean isSpecialMode() {
        return inputState.getValue(16) == 8
                && inputState.getValue(4096) == 0;
    }

    /**
     * Shows the popup view whose number matches state value 32768 (0, 1 or 2); other values show
     * nothing. For view 2, the translate manager is hooked up once, guarded by
     * isTranslateManagerSet. The candidate view is resized in every case, with the popup height
     * added to the display height.
     */
    private void updateDisplayForMode() {
        switch (inputState.getValue(32768)) {
            case 0:
                keyboardHost.showPopupView(0);
                break;
            case 1:
                keyboardHost.showPopupView(1);
                break;
            case 2:
                keyboardHost.showPopupView(2);

                TranslateView translateView = (TranslateView) keyboardHost.getPopupView(2);
                if (translateView != null && !translateView.isTranslateManagerSet() && translateManager != null) {
                    translateView.setTranslateModeManager(translateManager);
                    translateView.bindInput(translateManager.getTranslateKeyHandler());
                }
                break;
            default:
                break;
        }
        if (candidateView != null) {
            candidateView.updateSize(keyboardHost.getDisplayContainer().getWidth(),
                    keyboardHost.getDisplayContainer().getHeight()
                            + keyboardHost.getPopupHeight());
        }
    }

    public boolean notifyInputDataChanged(int primaryCode, Object modifiers) {
        if (Logging.isDebugLogging())
            Logging.i("InputViewHandler", "notifyInputDataChanged start...");
        boolean result = false;
        // Returns true only when a host with a layout container exists. The change goes to the
        // container, the keyboard switcher and the touch router, then its flags go to the
        // expression controller.
        if (null != keyboardHost && null != keyboardHost.getLayoutContainer()) {
            LayoutContainer layoutContainer = keyboardHost.getLayoutContainer();
            layoutContainer.notifyInputDataChanged(primaryCode, modifiers);
            keyboardSwitcher.sendPopupEvent(primaryCode, modifiers);
            touchRouter.onDataChanged(primaryCode);
            if (Logging.isDebugLogging())
                Logging.i("InputViewHandler", "notifyInputDataChanged end...");
            result = true;
            if (popupController != null) {
                popupController.handleFlags(primaryCode);
            }
        }
        return result;
    }

    public void resetInputState() {
        if (null != keyboardHost) {
            keyboardHost.resetDisplay();
        }
        if (touchRouter != null) touchRouter.resetState();
        // Forgets the last request so the next refreshInput or mode change loads the layout again.
        currentLayout = -1;
        currentKeyboard = -1;
        layoutMode = -1;
    }

    @Override
    public void onLayoutResult(int keyboard, int type, boolean land, GridGroup layout, CandidateStyle params) {
        if (Logging.isDebugLogging()) {
            Logging.i("InputViewHandler", "onLayoutResult: type: " + type + " " + inputState.getLayout()
                    + " keyboard: " + keyboard + " mode: " + getKeyboardId() + " land: " + land);
        }
        // Drops stale results: a change of orientation, a layout or keyboard that differs from the
        // latest request, or a detached host. Example: if layout A is requested and then B before
        // A returns, A's type no longer equals currentLayout and A is ignored.
        if (land != inputState.isLandscape() || currentLayout != type || currentKeyboard != keyboard || keyboardHost == null) {
            return;
        }
        LayoutArea inputLayout = (LayoutArea) layout;
        if (inputStateListener != null) {
            inputStateListener.setScale(params.scale);
        }

        // The expression panel takes a separate path: it uses the expression controller's view and
        // size and still calls finishCallback. It returns early, so shortcuts, key positions,
        // refreshPending and theme colors are not touched.
        if (LayoutType.getPannel(type) == LayoutType.PANEL_EXPRESSION) {
            if (popupController != null) {
                popupController.setSkin(new ThemedKeyboardStyle(keyboardHost.getContext(), keyboardHost.getLayoutContainer(), inputLayout, inputEnvironment.getThemeId(false)));
                keyboardHost.setExpressionView(popupController.getView(), false);
                if (candidateView != null) {
                    candidateView.updateSize(popupController.getPanelWidth(), popupController.getPanelHeight() + keyboardHost.getPopupHeight());
                }

                LayoutContainer layoutContainer = keyboardHost.getLayoutContainer();
                hcrController.updateDelegate(inputState, 0, layoutContainer.getScaledBounds(), true);
            }
            if (Logging.isDebugLogging()) {
                RebuildLog.d("InputViewHandler", "Input_DataGet_End", System.nanoTime(), "mCurrentLayout: " + type);
            }
            if (finishCallback != null) {
                finishCallback.onFinish(null);
            }
            return;
        }

        // When state value 32768 is 1 the expression view is cleared with false. Otherwise it is
        // cleared with true and the expression controller is released.
        if (inputState.getValue(32768) == 1) {
            keyboardHost.setExpressionView(null, false);
        } else {
            keyboardHost.setExpressionView(null, true);
            if (popupController != null) {
                popupController.release();
            }
        }
        updateShortcutViews(inputLayout);
        keyboardHost.setDisplayData(inputLayout, layoutMode);
        updateKeyCapitalization();

        // The deferred refresh runs only after setDisplayData, so it works on the newly set
        // layout.
        if (pendingReload) {
            refreshLayout();
            pendingReload = false;
        }

        LayoutContainer layoutContainer = keyboardHost.getLayoutContainer();
        layoutContainer.setItemFocusListener(itemFocusListener);
        // A full bind (code -1, no data) after the new layout is set. The handwriting update
        // follows it so it sees the new layout mode and bounds.
        layoutContainer.bindContent(-1, inputState);
        layoutContainer.notifyInputDataChanged(-1, null);
        hcrController.updateDelegate(inputState, layoutContainer.getLayoutMode(), layoutContainer.getScaledBounds(), true);
        updateKeyPositions(keyboard, type);

        if (candidateView != null) {
            candidateView.updateSize(layoutContainer.getWidth(), layoutContainer.getHeight() + keyboardHost.getPopupHeight());
        }

        updateLogoIcon(land);

        if (Logging.isDebugLogging()) {
            RebuildLog.d("InputViewHandler", "Input_DataGet_End", System.nanoTime(), "mCurrentLayout: " + type);
        }
        if (land && PhoneInfoUtils.isLGH968()) {
            keyboardHost.postInvalidate();
        }
        if (!refreshPending) {
            setRefreshPending(true);
        }
        if (finishCallback != null) {
            finishCallback.onFinish(null);
        }

        animationController.toggleVisibility(keyboard, type);

        // A background animation starts only for panel types 9 and 10.
        if (LayoutType.getPannel(type) == 9 || LayoutType.getPannel(type) == 10) {
            startBackgroundAnimation();
        }

        colorManager.setTheme(keyboardHost, inputEnvironment.getKeyboardSettings(), inputLayout);
    }

    public void setPendingReload(boolean pending) {
        this.pendingReload = pending;
    }

    /**
     * Works on grid 1229 of the main grid, using the last TextDrawable among its pairs. Which
     * glyph it gets depends on a remote config value and a user setting. The one-time animation
     * runs only for one fixed theme id and only while the shown flag is unset.
     */
    private void updateLogoIcon(boolean land) {
        if (keyboardHost == null || keyboardHost.getLayoutContainer() == null) {
            return;
        }
        CandidateView3 keyboardGrid = keyboardHost.getLayoutContainer().getMainGrid();
        if (keyboardGrid == null) {
            return;
        }
        AnchorView logoGrid = (AnchorView) keyboardGrid.findViewById(1229);
        if (logoGrid == null) {
            return;
        }
        TextDrawable iconDrawable = null;
        for (Pair pair : logoGrid.getPairs()) {
            iconDrawable = pair.second instanceof TextDrawable ? (TextDrawable) pair.second : iconDrawable;
        }
        boolean isNewIcon = BlcConfig.getConfigValue("010077") == 1;
        boolean isNewIconEnabled = Settings.isKeyboardNewLogoEnable();
        if (isNewIcon && isNewIconEnabled) {
            if (iconDrawable != null) {
                iconDrawable.setText("\uee8b");
            }
            KeyboardSettings settings = inputEnvironment.getKeyboardSettings();
            if (settings != null && !Settings.isLogoIconAnimationShown() && TextUtils.equals(settings.getThemeId(), "fb8f9b60-b83c-11e6-9598-0800200c9a66")) {
                // Without an animator yet, one is built off the main thread by LogoAnimationTask.
                // Otherwise the animation starts at once and is marked shown.
                if (logoGrid.getAnimationTask() == null) {
                    AsyncExecutor.execute(new LogoAnimationTask(this, logoGrid, land));
                } else {
                    logoGrid.startAnimation();
                    Settings.setLogoIconAnimationShown(true);
                }
            }
        } else {
            if (iconDrawable != null) {
                iconDrawable.setText("\uee45");
            }
        }
    }

    /**
     * Package-private so LogoAnimationTask can build the animator. The landscape flag is passed
     * through to the factory.
     */
    FrameSwitchController createPredictor(boolean land) {
        return PredictorFactory.create(keyboardHost.getContext(), PredictorFactory.getDefaultConfig(), land);
    }

    public void setFinishCallback(ResultCallback8<Void> finishCallback) {
        this.finishCallback = finishCallback;
    }

    // Reports the key grid origin and pitch of the main keyboard to the position callback.
    private void updateKeyPositions(int category, int layoutType) {
        // Only keyboard id 0 and panel 0 report; layout modes 0 and 1 use different anchor grids,
        // and other modes report nothing.
        if (category != 0 || keyboardHost == null) return;
        CandidateView3 layout = keyboardHost.getKeyboard();
        if (layout == null) return;

        int panelType = LayoutType.getPannel(layoutType);
        if (panelType != 0) return;

        int mode = LayoutType.getLayout(layoutType);
        switch (mode) {
            case 0: {
                Grid origin = layout.findViewById(1102);
                Grid right = layout.findViewById(1103);
                Grid below = layout.findViewById(1104);
                Grid corner = layout.findViewById(1107);

                if (origin == null || right == null || below == null || corner == null) {
                    return;
                }

                // offsetX is half the gap between neighbouring keys, and keyWidth is the pitch.
                // Example: origin from 10 to 50 and right starting at 60 give offsetX 5 and
                // keyWidth 50.
                int offsetX = (right.getLeft() - origin.getRight()) / 2;
                int offsetY = (below.getTop() - origin.getBottom()) / 2;
                int keyWidth = right.getLeft() - origin.getLeft();
                int keyHeight = below.getTop() - origin.getTop();

                // In mode 0 the first x is moved one more key pitch left. With the example above
                // it is 10 - 5 - 50 = -45, whereas mode 1 reports 5.
                keyPositionCallback.setKeyPositions(origin.getLeft() - offsetX - keyWidth, origin.getTop() - offsetY,
                        below.getLeft() - offsetX, below.getTop() - offsetY,
                        corner.getLeft() - offsetX, corner.getTop() - offsetY, keyWidth, keyHeight);
                return;
            }
            case 1: {
                Grid origin = layout.findViewById(1125);
                Grid right = layout.findViewById(1126);
                Grid below = layout.findViewById(1135);
                Grid corner = layout.findViewById(1144);

                if (origin == null || right == null || below == null || corner == null) {
                    return;
                }

                int offsetX = (right.getLeft() - origin.getRight()) / 2;
                int offsetY = (below.getTop() - origin.getBottom()) / 2;
                int keyWidth = right.getLeft() - origin.getLeft();
                int keyHeight = below.getTop() - origin.getTop();

                keyPositionCallback.setKeyPositions(origin.getLeft() - offsetX, origin.getTop() - offsetY,
                        below.getLeft() - offsetX, below.getTop() - offsetY,
                        corner.getLeft() - offsetX, corner.getTop() - offsetY, keyWidth, keyHeight);
                return;
            }
            default:
                break;
        }
    }

    public void setLayoutOffset(int leftBound, int rightBound) {
        if (keyboardHost != null) {
            keyboardHost.getLayoutContainer().setGridPosition(leftBound, rightBound);
        }
    }

    public boolean hasLayoutFlag(int flag) {
        return keyboardHost != null && keyboardHost.getLayoutContainer().isKeyHandled(flag);
    }

    /**
     * Getters below fall back to false, -1, null or 0 when no host is attached.
     */
    public boolean isKeyboardShown() {
        return keyboardHost != null && keyboardHost.getLayoutContainer().isGridFocused();
    }

    public int getLayoutState() {
        return keyboardHost == null ? -1 : keyboardHost.getLayoutContainer().getSelectedIndex();
    }

    public void setHcrController(HandwriteInputController hcrController) {
        this.hcrController = hcrController;
    }

    public void setKeyboardSwitcher(PopupManager keyboardSwitcher) {
        this.keyboardSwitcher = keyboardSwitcher;
    }

    public void setTouchRouter(InputViewController touchRouter) {
        this.touchRouter = touchRouter;
    }

    public void onStartInputView() {
        if (Logging.isDebugLogging()) {
            Logging.i("InputViewHandler", "onStartInputView: " + currentLayout + " "+ inputState.getLayout() + " mCurrentKeyboard: " + currentKeyboard + " mode: " + getKeyboardId() + " land: " + inputState.isLandscape());
        }
        animationController.markShown();
        refreshInput();
    }

    /**
     * Reloads only when nothing has been requested yet or the orientation changed; layoutMode is
     * reset to -1, not taken from a caller. Otherwise it reuses the current layout and updates the
     * logo, any pending refresh and, once a layout has been applied, panel visibility.
     */
    public void refreshInput() {
        if (currentLayout == -1 || landscape != inputState.isLandscape()) {
            currentLayout = inputState.getLayout();
            currentKeyboard = getKeyboardId();
            landscape = inputState.isLandscape();
            layoutMode = -1;
            if (Logging.isDebugLogging()) {
                RebuildLog.d("InputViewHandler", "Input_DataGet_Start", System.nanoTime(), "mCurrentLayout: " + currentLayout);
            }
            inputEnvironment.getCandidateViewController().loadGridGroup(currentKeyboard, currentLayout, this);
        } else {
            updateLogoIcon(inputState.isLandscape());
            if (pendingReload) {
                refreshLayout();
                pendingReload = false;
            }
            if (refreshPending) {
                animationController.toggleVisibility(currentKeyboard, currentLayout);
            }
        }
        if (LocationLogUtils.isOpen()) {
            LocationLogger.logLocation(inputState);
        }
    }

    public void updateTranslateHint() {
        TranslateView translateView = (TranslateView) getViewById(2);
        if (translateView != null) {
            translateView.closeTranslate();
        }
    }

    public void stopAnimations() {
        animationController.reset();
    }

    public void setItemFocusListener(OnItemFocusChangeListener l) {
        this.itemFocusListener = l;
        if (keyboardHost != null) {
            keyboardHost.getLayoutContainer().setItemFocusListener(l);
        }
    }

    public boolean isPopupVisible() {
        return keyboardHost != null && keyboardHost.getLayoutContainer().hasSelection();
    }

    public boolean hasView(int id) {
        return keyboardHost != null && keyboardHost.getLayoutContainer().canSelectAt(id);
    }

    public Rect getLayoutBounds() {
        return keyboardHost == null ? null : keyboardHost.getLayoutContainer().getScaledBounds();
    }

    public int getLayoutHeight() {
        return keyboardHost == null ? 0 : keyboardHost.getLayoutContainer().getItemHeight();
    }

    public int getLayoutWidth() {
        return keyboardHost == null ? 0 : keyboardHost.getLayoutContainer().getItemWidth();
    }

    /**
     * Does nothing without a host. It reapplies the float scale and alpha, refreshes the touch
     * router, resizes the candidate view and updates the handwriting delegate without force.
     */
    public void refreshLayout() {
        if (keyboardHost != null) {
            keyboardHost.updateLocation(inputEnvironment.getFloatScale(), inputEnvironment.getAlphaValue());
            touchRouter.refreshTouch();
            if (candidateView != null) {
                candidateView.updateSize(keyboardHost.getDisplayContainer().getWidth(),
                        keyboardHost.getDisplayContainer().getHeight()
                                + keyboardHost.getPopupHeight());
            }

            LayoutContainer layoutContainer = keyboardHost.getLayoutContainer();
            hcrController.updateDelegate(inputState, layoutContainer.getLayoutMode(), layoutContainer.getScaledBounds(), false);
        }
    }

    public void onTouchEvent(MotionEvent event) {
        if (keyboardHost == null) return;
        int originalState = touchState;
        int target;
        float x = event.getX();
        float y = event.getY();

        // The target is fixed at ACTION_DOWN. Touches at y >= 0 go to the keyboard. Negative y is
        // tested against router regions 2, 3 and 4 in that order, and a miss leaves target 0, so
        // that gesture is dropped.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any gesture still tracked is ended before a new one starts.
                cancelTouch(event);
                if (y >= 0) {
                    touchState = 1;
                    target = 1;
                    break;
                }

                if (touchRouter.isInRegion(2, x, y)) {
                    touchState = 2;
                    target = 2;
                    break;
                }

                if (touchRouter.isInRegion(3, x, y)) {
                    touchState = 3;
                    target = 3;
                    break;
                }

                if (touchRouter.isInRegion(4, x, y)) {
                    touchState = 4;
                    target = 4;
                    break;
                }

                target = 0;
                break;
            case MotionEvent.ACTION_UP:
            // Up and cancel still reach the original target; the state is reset before delivery.
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                target = originalState;
                break;
            default:
                target = originalState;
                break;
        }

        switch (target) {
            case 2:
            case 3:
            case 4:
                touchRouter.routeTouch(event, target);
                break;
            case 1:
                keyboardHost.getDispatchView().dispatchTouchEvent(event);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no target is tracked. The state is cleared before dispatch. With a null
     * event, an ACTION_CANCEL at (0, 0) with the current uptime is built, dispatched and recycled;
     * an event from the caller is dispatched as it is and not recycled.
     */
    public void cancelTouch(MotionEvent event) {
        if (touchState == 0) return;
        int tmp = touchState;
        touchState = 0;
        MotionEvent cancelEvent = null;
        if (event == null) {
            long downTime = SystemClock.uptimeMillis();
            cancelEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            event = cancelEvent;
        }
        switch (tmp) {
            case 2:
            case 3:
            case 4:
                touchRouter.routeTouch(event, tmp);
                break;
            case 1:
                if (keyboardHost != null) {
                    keyboardHost.getDispatchView().dispatchTouchEvent(event);
                }
                break;
            default:
                break;
        }
        if (cancelEvent != null) {
            cancelEvent.recycle();
        }
    }

    public void setRefreshPending(boolean b) {
        refreshPending = b;
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void resetTouchRouter() {
        if (touchRouter != null) {
            touchRouter.resetTouch();
        }
    }

    public ExpressionController getPopupController() {
        return popupController;
    }

    public View getViewById(int id) {
        return keyboardHost != null ? keyboardHost.getPopupView(id) : null;
    }

    /**
     * Prefers the candidate grid's binder and falls back to the keyboard grid's; null if neither
     * has one.
     */
    public ItemBinder getSymbolTable() {
        ItemBinder result = null;
        if (keyboardHost != null) {
            CandidateView3 container = keyboardHost.getCandidate();
            if (container != null && container.getItemBinder() != null) {
                result = container.getItemBinder();
            } else {
                container = keyboardHost.getKeyboard();
                if (container != null && container.getItemBinder() != null) {
                    result = container.getItemBinder();
                }
            }
        }
        return result;
    }

    /**
     * Scrolling grids from the candidate grid, or from the keyboard grid if that list is empty.
     * The result is null, not an empty list, when neither has any.
     */
    public List<ScrollProvider> getCandidateList() {
        List<ScrollProvider> result = null;
        if (keyboardHost != null) {
            CandidateView3 container = keyboardHost.getCandidate();
            List<ScrollProvider> tmp = null;
            if (container != null) {
                tmp = collectScrollProviders(container, new ArrayList<ScrollProvider>());
            }

            if (tmp != null && !tmp.isEmpty()) {
                result = tmp;
            } else {
                container = keyboardHost.getKeyboard();
                if (container != null) {
                    tmp = collectScrollProviders(container, new ArrayList<ScrollProvider>());
                }

                if (tmp != null && !tmp.isEmpty()) {
                    result = tmp;
                }
            }
        }
        return result;
    }

    /**
     * The scrolling grids (candidate lists) inside the group, children before their own children.
     */
    private static List<ScrollProvider> collectScrollProviders(GridGroup group, List<ScrollProvider> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            Grid child = group.getChildAt(i);
            // A child that is both a scroller and a group is added and also searched.
            if (child instanceof ScrollProvider) {
                out.add((ScrollProvider) child);
            }
            if (child instanceof GridGroup) {
                collectScrollProviders((GridGroup) child, out);
            }
        }
        return out;
    }

    public void setPopupController(ExpressionController popupController) {
        this.popupController = popupController;
    }

    public void updateKeyCapitalization() {
        // Applies only when state values 8 and 4 are both 0 and a host exists. The second argument
        // is true while the candidate view controller is not ready.
        if (inputState != null && inputState.getValue(8) == 0) {
            if (inputState.getValue(4) == 0) {
                if (keyboardHost != null) {
                    keyboardHost.setDisplayState(Settings.getKeyCapitalType(), !inputEnvironment.getCandidateViewController().isReady());
                }
            }
        }
    }

    public void setInputStateListener(SpaceSpeechPopup inputStateListener) {
        this.inputStateListener = inputStateListener;
    }

    public void setDataChangeListener(SpeechKeyboardPopup dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * True only for state type 9, 10 or 5 together with a local error code or code -2, -1009 or
     * -1010.
     */
    public boolean isSpecialKey(int code) {
        if (inputState != null) {
            int type = inputState.getValue(8);
            if ((type == 9 || type == 10 || type == 5)
                    && (ResultCodes.isLocalErrorCode(code)
                        || code == -2
                        || code == -1009
                        || code == -1010)) {
                return true;
            }
        }
        return false;
    }

    private void updateShortcutViews(LayoutArea inputLayout) {
        AnchorView shortcutGrid1 = (AnchorView) inputLayout.findViewById(1229);
        AnchorView shortcutGrid2 = (AnchorView) inputLayout.findViewById(1230);
        // With both grids present, type 9 animates only grid 1230 and type 5 or 10 animates both.
        // Both of these return early and keep the logo visible. Any other type turns both
        // animations off and falls through to hide the logo; if either grid is missing, only the
        // logo is hidden.
        if (shortcutGrid1 != null && shortcutGrid2 != null) {
            if (inputState.getValue(8) == 9) {
                shortcutGrid2.setEnabledAnim(true);
                return;
            }
            if (inputState.getValue(8) == 5 || inputState.getValue(8) == 10) {
                shortcutGrid1.setEnabledAnim(true);
                shortcutGrid2.setEnabledAnim(true);
                return;
            }
            shortcutGrid1.setEnabledAnim(false);
            shortcutGrid2.setEnabledAnim(false);
        }

        AnchorView logoGrid = (AnchorView) inputLayout.findViewById(1229);
        if (logoGrid != null) {
            logoGrid.setLogoVisible(false);
        }
    }

    public void startBackgroundAnimation() {
        if (keyboardHost != null) {
            LayoutContainer layoutContainer = keyboardHost.getLayoutContainer();
            if (layoutContainer != null) {
                AbsDrawable background = layoutContainer.getBackground();
                if (background != null) {
                    // The blur task runs off the main thread with the container's current
                    // background.
                    AsyncExecutor.execute(new BlurBackgroundTask(this, background, layoutContainer));
                }
            }
        }
    }

    public void setCandidateView(CandidateView candidateView) {
        this.candidateView = candidateView;
        if (keyboardHost != null) {
            // This first size uses only the display container's size; later resizes add the popup
            // height.
            this.candidateView.updateSize(keyboardHost.getDisplayContainer().getWidth(), keyboardHost.getDisplayContainer().getHeight());
        }
    }

    public void setTranslateManager(TranslateModeManager manager) {
        // A null manager is ignored. A non-null one needs an attached host, because keyboardHost
        // is read here without a check.
        if (manager != null) {
            this.translateManager = manager;
            TranslateView translateView = (TranslateView) keyboardHost.getPopupView(2);

            if (translateView != null && !translateView.isTranslateManagerSet() && translateManager != null) {
                translateView.setTranslateModeManager(translateManager);
                translateView.bindInput(translateManager.getTranslateKeyHandler());
            }
        }
    }

    public void triggerTextTranslate() {
        // Switches the panel only when text translation is on and a manager has been set.
        if (Settings.isTextTranslateOn() && translateManager != null) {
            translateManager.switchPannel(2);
        }
    }

    public void setColorScheme(int alpha, boolean forPopup) {
        colorManager.setAlpha(alpha, forPopup);
    }

    public void applyColorScheme(BoundsChangeListener listener, boolean forPopup) {
        if (colorManager != null) {
            colorManager.addListener(listener, forPopup);
        }
    }
}
