/*
 * Runs a floating keyboard window: a non-focusable FixedPopupWindow whose content is a vertical
 * layout holding a move handle above the given PopupHeightView. show swaps in the content and
 * posts a delayed message to ShowHandler, which calls fitPopupToView until the content is laid out
 * at the expected scaled width, then calls showPopup to place the window and checkGameDict. The
 * package-private fields posX, posY, popupWidth, popupHeight and the touch fields are shared with
 * FloatTouchListener, which drags the window by writing them and calling updateLayout. Positions
 * are saved per orientation in KeyboardSettings and copied to CloudUtils, while scale factors are
 * saved in Settings.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.view.display.impl.CandidateView;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

public class FloatManager implements CandidateWindowCallback, BoundsChangeListener {
    Context context;
    InputDataManager imeContext;
    private ImageView moveHandle;
    private Drawable moveForeDrawable;
    private Drawable moveBackDrawable;

    /**
     * ARGB colours of the handle's back and fore layers; onBoundsChanged replaces them and
     * createMoveHandle reads them, so a handle rebuilt by release keeps the last colours.
     */
    private int foreColor = 0xff888888;
    private int backColor = 0xffffffff;

    private LinearLayout rootLayout;
    View anchorView;
    PopupHeightView popupView;
    CandidatePopupManager menu;
    private FixedPopupWindow popupWindow;

    private ShowHandler showHandler;
    /**
     * Window position in stored coordinates: showPopup and updateLayout turn posY into a window Y
     * by subtracting the screen height and adding the candidate view height, and (0, 0) counts as
     * no saved position.
     */
    int posX;
    int posY;
    /**
     * Window size in pixels; popupHeight includes the band from getCandidateOffset, which is also
     * the move handle's height.
     */
    int popupHeight;
    int popupWidth;
    int statusBarHeight;
    /**
     * Raw screen coordinates of the last touch point, moved forward on each drag step so every
     * move applies only the new delta.
     */
    int touchDownX;
    int touchDownY;
    boolean dragging = false;
    /**
     * Cleared by reset and release so that the next showPopup clamps the saved position again.
     */
    private boolean positionInited = false;
    KeyboardSettings keyboardSettings;

    private boolean moveEnabled = true;

    private AssistProcessService assistService;
    private SmartDecode smartDecode;
    GameDictManager gameDictUpdater;
    boolean gameDictLoaded = false;
    private ImeStateAccessor inputData;
    private DefaultInputViewManager inputView;
    private String lastInputText;
    /**
     * Set at the start of fitPopupToView and cleared only when it succeeds; isTextChanged reports
     * it.
     */
    private boolean needRelayout;
    private EditorInfo editorInfo;
    private int navBarHeight;

    public FloatManager(Context context, @NonNull KeyboardSettings keyboardSettings, ImeStateAccessor inputData,
                        DefaultInputViewManager inputView, AssistProcessService assistService, SmartDecode smartDecode,
                        InputDataManager imeContext) {
        this.inputData = inputData;
        this.inputView = inputView;
        this.context = context;
        this.keyboardSettings = keyboardSettings;
        // The window takes no focus and needs no input method, so it does not pull focus from the
        // editor; with clipping off it may be placed partly off screen.
        popupWindow = new FixedPopupWindow(this.context);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        showHandler = new ShowHandler(this);
        statusBarHeight = DisplayUtils.getStatusBarHeight(this.context);
        // The starting position is the saved location for the current orientation.
        Pair<Integer, Integer> position = getSavedSize();
        posX = position.first;
        posY = position.second;
        this.assistService = assistService;
        this.smartDecode = smartDecode;
        if (moveHandle == null) {
            moveHandle = createMoveHandle();
        }
        this.imeContext = imeContext;
        navBarHeight = DisplayUtils.getNavigationBarHeight(this.context);
    }

    /**
     * Does nothing if this anchor is already showing. Otherwise it dismisses the window, rebuilds
     * the content and defers showing by 100 ms to ShowHandler. Older show messages are removed
     * first, so only one is pending.
     */
    public void show(View view, PopupHeightView float_view, EditorInfo attribute) {
        if (anchorView == view && popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
        CloudUtils.updatePosition(context, keyboardSettings);
        anchorView = view;
        popupView = float_view;
        popupWindow.setContentView(buildRootLayout(float_view));
        Message msg = showHandler.obtainMessage(0, view);
        showHandler.setShowPending(true);
        showHandler.removeMessages(0);
        showHandler.sendMessageDelayed(msg, 100L);
        // When show runs on the main thread, the delayed message runs after this assignment, so
        // checkGameDict sees the new editor.
        editorInfo = attribute;
    }

    /**
     * Returns true only when the anchor is shown in a live window, content exists, its width
     * matches the scaled screen width and the candidate area has height. Only then are popupWidth
     * and popupHeight fixed. Example: factor 0, screen 1080 and container 1078 give a difference
     * of 2, under the tolerance 5, so it succeeds.
     */
    boolean fitPopupToView(View view) {
        needRelayout = true;
        if (view == null || !view.isShown() || view.getWindowToken() == null
                || !view.getWindowToken().isBinderAlive() || popupView == null) {
            return false;
        }
        int popupWidth = popupView.getDisplayContainer().getWidth();
        Pair<Float, Float> ratio = getScaleFactors();
        // A stored width factor r scales the screen width by 1 + 3r/100; r = 10 on a 1080 px
        // screen expects 1404 px.
        int rawPopupWidth = (int) ((ratio.first * 3f / 100f + 1f) * DisplayUtils.getScreenWidth(context));
        int candidateTop = popupView.getDisplayContainer().getHeight();
        int candidateHeight = candidateTop + popupView.getPopupHeight();
        int allowedError = 5;
        if (PhoneInfoUtils.isLandscape(context)) {
            // In landscape the tolerance grows with the navigation bar height, scaled by the same
            // factor; r = 0 and a 126 px bar give 131.
            allowedError = (int) ((ratio.first * 3f / 100f + 1f) * (navBarHeight + 5));
        }
        if (Math.abs(popupWidth - rawPopupWidth) >= allowedError || candidateHeight == 0) {
            return false;
        }
        // (0, 0) means no saved location, so a default is computed from the screen size and saved.
        if (posX == 0 && posY == 0) {
            resetPopupPosition(popupWidth, candidateTop);
        }
        this.popupWidth = popupWidth;
        // The total height adds the handle band to the content height and the content's popup
        // height.
        popupHeight = candidateHeight + CloudUtils.getCandidateOffset(context);
        popupWindow.setWidth(this.popupWidth);
        popupWindow.setHeight(popupHeight);
        needRelayout = false;

        return true;
    }

    /**
     * Portrait puts the right edge at the screen width and takes Y from 90% of the height, less
     * the handle band and the content height; landscape uses fractions of the absolute dimensions
     * with height feeding X and width feeding Y. The result is saved at once, so later calls no
     * longer see (0, 0).
     */
    private void resetPopupPosition(int popupWidth, int candidateTop) {
        if (PhoneInfoUtils.isLandscape(context)) {
            int width = PhoneInfoUtils.getAbsScreenWidth(context);
            int height = PhoneInfoUtils.getAbsScreenHeight(context);
            posX = (int) (0.96f * height) - popupWidth;
            posY = (int) (0.87f * width) - CloudUtils.getCandidateOffset(context) - candidateTop;
        } else {
            int width = PhoneInfoUtils.getAbsScreenWidth(context);
            int height = PhoneInfoUtils.getAbsScreenHeight(context);
            posX = (int) (1.0f * width) - popupWidth;
            posY = (int) (0.9f * height) - CloudUtils.getCandidateOffset(context) - candidateTop;
        }
        saveSize(posX, posY);
    }

    /**
     * Returns true once for each new non-null theme id and records it; otherwise it returns
     * whether the last fitPopupToView failed.
     */
    public boolean isTextChanged() {
        if (keyboardSettings != null) {
            String text = keyboardSettings.getThemeId();
            if (text != null && !text.equals(lastInputText)) {
                lastInputText = text;
                return true;
            }
        }
        return needRelayout;
    }

    /**
     * The root is built once and filled only while it is empty, so later content is not added
     * until dismissPopup(true) or release has removed the children.
     */
    private View buildRootLayout(View contentView) {
        if (rootLayout == null) {
            rootLayout = new LinearLayout(context);
            rootLayout.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
        }
        if (rootLayout.getChildCount() == 0) {
            rootLayout.addView(moveHandle);
            // A View may have only one parent, so the content is detached from any earlier
            // container before it is added.
            ViewParent parent = contentView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(contentView);
            }
            rootLayout.addView(contentView);
        }
        return rootLayout;
    }

    /**
     * Each layer is tinted with its colour made opaque through SRC_IN, and the colour's own alpha
     * is applied separately, so 0x80ffffff tints white at alpha 128. Clicks go to
     * FloatClickListener and touches to FloatTouchListener.
     */
    private ImageView createMoveHandle() {
        ImageView handle = new MoveHandleView(this, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                CloudUtils.getCandidateOffset(context));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        handle.setLayoutParams(params);

        Resources resources = context.getResources();
        moveForeDrawable = resources.getDrawable(R.drawable.float_keyboard_move_fore);
        moveForeDrawable.setColorFilter(foreColor | 0xff000000, PorterDuff.Mode.SRC_IN);
        moveForeDrawable.setAlpha(Color.alpha(foreColor));
        moveBackDrawable = resources.getDrawable(R.drawable.float_keyboard_move_back);
        moveBackDrawable.setColorFilter(backColor | 0xff000000, PorterDuff.Mode.SRC_IN);
        moveBackDrawable.setAlpha(Color.alpha(backColor));
        handle.setImageDrawable(new LayerDrawable(new Drawable[] { moveBackDrawable,
                moveForeDrawable }));
        handle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        handle.setOnClickListener(new FloatClickListener(this));
        handle.setOnTouchListener(new FloatTouchListener(this));

        return handle;
    }

    /**
     * When no anchor is set, for example after reset, this creates a transparent full-width layout
     * of zero height.
     */
    public View getAnchorView() {
        if (anchorView == null) {
            anchorView = new LinearLayout(context);
            anchorView.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            anchorView.setLayoutParams(params);
        }
        return anchorView;
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Besides hiding the window, this cancels any pending deferred show and leaves split mode;
     * removeViews empties the root so the next show rebuilds it.
     */
    public void dismissPopup(boolean removeViews) {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        if (rootLayout != null && removeViews)
            rootLayout.removeAllViews();

        showHandler.setShowPending(false);
        showHandler.removeMessages(0);
        CloudUtils.setSplitMode(false);
    }

    /**
     * If the size is unchanged, this only saves and moves. For a new size it inverts the 1 +
     * 3r/100 rule to get new factors, saves them, then refreshes the input view and panel
     * locations before resizing. Example: popupWidth 1080 at r = 0 gives oldWidth 1080, and a new
     * width of 1242 gives ratioX (1242/1080 - 1) * 100 / 3 = 5.
     */
    @Override
    public void updateLayout(int x, int y, int width, int height) {
        if (!popupWindow.isShowing() || anchorView == null) {
            return;
        }
        int oldCommonHeight = popupView != null ? popupView.getPopupHeight() : 0;
        Pair<Float, Float> ratios = getScaleFactors();

        int candidateHeight = CloudUtils.getCandidateOffset(context);
        float oldWidth = popupWidth / (ratios.first * 3f / 100f + 1f);
        // The old keyboard height leaves out the handle band and the content's popup height, so
        // only that part is scaled.
        float oldHeight = (popupHeight - candidateHeight - oldCommonHeight) / (ratios.second * 3f / 100f + 1f);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        posX = x;
        posY = y;
        if (popupWidth == width && popupHeight == height) {
            saveSize(x, y);
            // Width and height of -1 make PopupWindow.update keep the current size; Y also
            // subtracts the content's popup height.
            popupWindow.update(x, y - screenHeight - oldCommonHeight + CandidateView.getCandidateViewHeight(), -1, -1);
        } else {
            popupWidth = width;
            popupHeight = height;
            float ratioX = (popupWidth / oldWidth - 1) * 100 / 3;
            float ratioY = ((popupHeight - candidateHeight - oldCommonHeight) / oldHeight - 1) * 100 / 3;
            // Without inputData the new size stays in the fields, but nothing is saved or moved.
            if (inputData == null) {
                if (Logging.isDebugLogging()) {
                    Logging.i("FloatManager", "error: mInputData = null");
                }
            } else {
                saveSize(x, y);
                saveScaleFactors(ratioX, ratioY);
                inputView.prepareInputView();
                inputData.updatePanelLocations();
                popupWindow.update(x, y - screenHeight - oldCommonHeight + CandidateView.getCandidateViewHeight(), popupWidth, popupHeight);
            }
        }
    }

    /**
     * Passes visible to the menu's dismissPopup; nothing happens until a click has created the
     * menu.
     */
    @Override
    public void setCandidateVisible(boolean visible) {
        if (menu != null) {
            menu.dismissPopup(visible);
        }
    }

    /**
     * Acts only when the height really changes while showing; show lifts Y by the content's popup
     * height, as updateLayout does.
     */
    public void updateOffset(int candidateHeight, boolean show) {
        int height = candidateHeight + CloudUtils.getCandidateOffset(context);
        if (popupHeight != height && popupWindow.isShowing()) {
            int screenHeight = DisplayUtils.getScreenHeight(context);
            int y = posY - screenHeight;
            int i = popupView != null ? popupView.getPopupHeight() : 0;
            if (show) {
                y = y - i;
            }
            popupHeight = height;
            popupWindow
                    .update(posX, y + CandidateView.getCandidateViewHeight(), popupWidth, popupHeight);
        }
    }

    /**
     * CloudUtils is reset first, then the window and its views are dropped, and the saved position
     * is read last. Clearing positionInited makes the next showPopup clamp that position.
     */
    public void reset() {
        CloudUtils.init(context);
        CloudUtils.updatePosition(context, keyboardSettings);
        anchorView = null;
        dismissPopup(true);
        setCandidateVisible(true);
        if (menu != null) {
            menu.updateSizeRatios();
        }
        Pair<Integer, Integer> pos = getSavedSize();
        posX = pos.first;
        posY = pos.second;
        positionInited = false;
    }

    /**
     * Stored width and height factors for the current orientation, each used through the 1 +
     * 3r/100 rule.
     */
    private Pair<Float, Float> getScaleFactors() {
        return PhoneInfoUtils.isLandscape(context) ?
                new Pair<Float, Float>(Settings.getLandFloatKeyboardWidth(),
                Settings.getLandKeyboardHeight(true)) :
                new Pair<Float, Float>(Settings.getPortFloatKeyboardWidth(),
                Settings.getPortKeyboardHeight(true));
    }

    private void saveScaleFactors(float x, float y) {
        if (PhoneInfoUtils.isLandscape(context)) {
            Settings.setLandFloatKeyboardWidth(x);
            Settings.setLandKeyboardHeight(y, true);
        } else {
            Settings.setPortFloatKeyboardWidth(x);
            Settings.setPortKeyboardHeight(y, true);
        }
    }

    private Pair<Integer, Integer> getSavedSize() {
        return PhoneInfoUtils.isLandscape(context) ? keyboardSettings.getLandFloatLocation() :
                keyboardSettings.getPortFloatLocation();
    }

    /**
     * Each save is also passed to CloudUtils so its copy of the position stays in step.
     */
    private void saveSize(int x, int y) {
        if (PhoneInfoUtils.isLandscape(context)) {
            keyboardSettings.setLandFloatLocation(x, y);
        } else {
            keyboardSettings.setPortFloatLocation(x, y);
        }
        CloudUtils.updatePosition(context, keyboardSettings);
    }

    /**
     * Disabling halves the back layer's alpha, so 255 becomes 127; enabling restores the colour's
     * own alpha, and a repeat of the current value does nothing.
     */
    public void setMoveEnabled(boolean enabled) {
        if (moveEnabled != enabled) {
            moveEnabled = enabled;
            if (moveHandle == null) {
                moveHandle = createMoveHandle();
            }

            if (enabled) {
                moveHandle.setEnabled(true);
                moveBackDrawable.setAlpha(Color.alpha(backColor));
            } else {
                moveHandle.setEnabled(false);
                moveBackDrawable.setAlpha(Color.alpha(backColor) / 2);
            }
            moveHandle.setEnabled(enabled);
        }
    }

    /**
     * Split mode and a keyboard refresh happen on every call. The dictionary run starts only when
     * the retry interval has passed, an editor is known and its package is in
     * NotificationConfig.blockedPackages.
     */
    final void checkGameDict() {
        CloudUtils.setSplitMode(true);
        inputView.refreshKeyboard();

        long gameDictLastTryTime = System.currentTimeMillis();
        // retry weekly once the game dictionary is loaded, otherwise daily
        boolean needUpdate = gameDictLastTryTime >= Settings.getGameDictLastTryTime() + (gameDictLoaded ? 7 * DateUtils.DAY_IN_MILLIS : DateUtils.DAY_IN_MILLIS);
        if (!needUpdate || editorInfo == null) {
            return;
        }
        String packageName = editorInfo.packageName;
        if (packageName == null
                || !NotificationConfig.blockedPackages.contains(packageName)) {
            return;
        }

        // The try time is stored before the run starts, so a failed run still waits a full
        // interval before the next attempt.
        Settings.setGameDictLastTryTime(gameDictLastTryTime);
        // GameDictCallbackImpl clears gameDictUpdater when the run reports back, so the next run
        // builds a new manager.
        if (gameDictUpdater == null) {
            gameDictUpdater = new GameDictManager(context, assistService, smartDecode);
        }
        gameDictUpdater.start(new GameDictCallbackImpl(this));
    }

    /**
     * True only while the view is a direct child of the current root layout.
     */
    public boolean isViewAttached(PopupHeightView view) {
        return view != null && rootLayout != null && view.getParent() == rootLayout;
    }

    /**
     * Drops the menu only when neither the caller nor the menu reports it showing; the next click
     * then builds a new one.
     */
    public void releaseMenu(boolean showing) {
        if (!showing && menu != null && !menu.isPopupShowing()) {
            menu = null;
        }
    }

    /**
     * Hides the candidate popup and opens a dialog with a seek bar for the float keyboard alpha,
     * placed relative to the content.
     */
    @Override
    public void dismissCandidate() {
        setCandidateVisible(false);
        LinearLayout alphaSetting = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.setting_keyboard_alpha_dialog_layout, null);
        int alpha = keyboardSettings.getFloatKeyboardAlpha(keyboardSettings.getThemeId());
        // A saved value of -1 is treated as unset, so the theme's alpha is used instead.
        if (alpha == -1) {
            alpha = imeContext.getThemeAlpha();
        }
        Dialog alphaDialog = DialogUtils.createNotDimEnabledDialog(context,
                context.getString(R.string.setting_keyboard_alpha_dialog_title), alphaSetting,
                context.getString(R.string.button_text_confirm), null,
                null, null);
        SeekBar alphaSeekBar = (SeekBar) alphaSetting.findViewById(R.id.setting_keyboard_alpha_seekbar);
        // Progress is the inverted alpha: alpha 200 gives progress 55, and the maximum of 229
        // matches alpha 26.
        alphaSeekBar.setMax(255 - 26);
        alphaSeekBar.setProgress(255 - alpha);
        alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
        int[] screenSize = new int[]{0, 0};
        PhoneInfoUtils.getScreenResolution(context, screenSize);
        Window alphaWindow = alphaDialog.getWindow();
        if (alphaWindow != null) {
            WindowManager.LayoutParams layoutParams = alphaWindow.getAttributes();
            if (popupView != null && layoutParams != null) {
                // Y is a third of the content height minus the screen height; handleDialog runs
                // only when the content and attributes exist.
                layoutParams.y = (popupView.getHeight() - screenSize[1]) / 3;
                if (PhoneInfoUtils.isLandscape(context)) {
                    layoutParams.width = screenSize[0] / 2;
                    layoutParams.gravity = Gravity.LEFT;
                }
                alphaWindow.setAttributes(layoutParams);
                inputView.handleDialog(alphaDialog, true);
            }
        }
    }

    @Override
    public int getCandidateHeight() {
        // Returns the stored Y position posY.
        return posY;
    }

    /**
     * On the first show after construction, reset or release, the saved location is clamped and
     * reloaded. Every show then saves the position and places the window at Y = posY - screen
     * height + candidate view height, for example 1700 - 1920 + 120 = -100.
     */
    final void showPopup() {
        if (!positionInited) {
            restorePosition();
            Pair<Integer, Integer> pos = getSavedSize();
            posX = pos.first;
            posY = pos.second;
            positionInited = true;
        }
        saveSize(posX, posY);
        popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, posX, posY - DisplayUtils.getScreenHeight(context)
                + CandidateView.getCandidateViewHeight());
    }

    /**
     * Acts only if a root exists: it clears the root so buildRootLayout rebuilds it, resets
     * CloudUtils and makes a new move handle with the current colours.
     */
    public void release() {
        positionInited = false;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
            CloudUtils.init(context);
            moveHandle = createMoveHandle();
        }
    }

    private void restorePosition() {
        if (keyboardSettings != null) {
            Pair<Integer, Integer> location = getSavedSize();
            // (0, 0) is skipped here because fitPopupToView computes a default for it.
            if (location.first != 0 || location.second != 0) {
                Pair<Integer, Integer> result = clampPosition(location.first, location.second);
                saveSize(result.first, result.second);
            }
        }
    }

    /**
     * X is kept in [0, screen width - popupWidth], and Y in [status bar + content popup height,
     * screen height - window height + content popup height]. Example: screen 1080 and popupWidth
     * 1000 turn x 200 into 80. The local popupHeight is the content's value, and this.popupHeight
     * is the window's.
     */
    private Pair<Integer, Integer> clampPosition(int x, int y) {
        int width = DisplayUtils.getScreenWidth(context);
        int height = DisplayUtils.getScreenHeight(context);
        int popupHeight = popupView != null ? popupView.getPopupHeight() : 0;
        if (x < 0) {
            x = 0;
        } else if (x > width - popupWidth) {
            x = width - popupWidth;
        }
        if (y < statusBarHeight + popupHeight) {
            y = statusBarHeight + popupHeight;
        } else if (y > height - this.popupHeight + popupHeight) {
            y = height - this.popupHeight + popupHeight;
        }
        return new Pair<Integer, Integer>(x, y);
    }

    /**
     * Runs only in split mode while the hint flag is set, and the flag is cleared after the popup
     * is requested, so it shows once.
     */
    public void showHintIfNeeded(IImeShow showManager) {
        if (CloudUtils.isSplitMode() && Settings.isNeedShowFloatKeyboardHint()) {
            SuperscriptController skinController = imeContext.getSuperscriptController();
            if (skinController != null) {
                // the badge shown for key -1367 (the style holds the badged key, see
                // FunctionKeyHandler) is taken away
                if (skinController.getStyle() == -1367) {
                    skinController.setStyle(0);
                }
            }
            showManager.showPopup(5, 15);
            Settings.setNeedShowFloatKeyboardHint(false);
        }
    }

    @Override
    public void onBoundsChanged(int backColor, int foreColor, int left, int top) {
        if (moveForeDrawable != null) {
            moveBackDrawable.clearColorFilter();
            moveForeDrawable.setColorFilter(foreColor | 0xff000000, PorterDuff.Mode.SRC_IN);
            moveForeDrawable.setAlpha(Color.alpha(foreColor));
        }
        this.foreColor = foreColor;
        if (moveBackDrawable != null) {
            moveBackDrawable.clearColorFilter();
            moveBackDrawable.setColorFilter(backColor | 0xff000000, PorterDuff.Mode.SRC_IN);
            moveBackDrawable.setAlpha(Color.alpha(backColor));
        }
        this.backColor = backColor;
    }
}
