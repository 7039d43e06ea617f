/*
 * Shows a row of smart search suggestion words in a popup floating above the candidate bar. Input
 * changes carrying a particular flag bit drive it: the first one only requests a skin
 * asynchronously, and onResult stores the skin, derives a tinted background and top offset, then
 * shows or dismisses the popup; later changes refresh the grid in place or show it. The window,
 * grid root, mask and SearchCandidateBar are built once in ensureWindow and reused, while reset
 * drops the skin so the next input change reloads it. Touches above the anchor are tested by
 * isTouchInside and shifted into popup coordinates by forwardTouch.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.common.util.display.DrawingUtils;
import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.api.search.utils.SearchSugUtils;
import com.iflytek.inputmethod.common.view.widget.GridRootView;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * <p>Description:联想词popup<p>
 */
public class SearchCandidatePopup implements PopupWindow.OnDismissListener, DataCallback2<StateDrawableProvider> {

    /**
     * Shared by every instance as scratch output for WindowUtils.getWindowLocation; show() writes
     * it and reads it straight back, so it carries no state between calls.
     */
    private static final int[] anchorLocation = new int[2];

    private Context context;
    private ImeContextProvider callback;

    private ThemeConfig themeConfig;
    private ImeStateAccessor inputState;
    private KeyActionListener themeSet;
    private KeyboardLayoutProvider sizeProvider;

    private ResDrawable wordBackground;
    private AssistProcessService assistService;

    private PopupWindow popup;
    private FrameLayout container;
    private GridRootView gridRoot;
    private SearchCandidateBar resultGrid;
    /**
     * Semi-transparent overlay stacked above the grid; setMaskVisible toggles it for night mode.
     */
    private View maskView;
    private View anchorView;

    /**
     * Set only by onResult and cleared by reset; while null, shouldShow() is false so the popup
     * cannot appear.
     */
    private StateDrawableProvider skin;
    private AbsDrawable background;

    /**
     * Top padding taken from the skin's second padding entry; show() subtracts it from the popup
     * height and ignores it in landscape.
     */
    private int topOffset;

    public SearchCandidatePopup(Context context, ImeContextProvider owner, ArrayList<ISearchSmartSugWord> words, AssistProcessService assistService) {
        this.context = context;
        this.callback = owner;

        this.inputState = this.callback.getImeController();
        this.sizeProvider = this.callback.getLayoutProvider();
        this.themeSet = this.callback.getImeState();
        this.themeConfig = this.callback.getImeSettings();
        this.assistService = assistService;
        wordBackground = new ResDrawable(context, R.drawable.word_search_bg);
    }

    public void hide() {
        dismiss();
    }

    public void onPause() {
    }

    /**
     * Closing any open popup here means the next show() places a fresh window against the new
     * anchor rather than updating the old one.
     */
    public void attach(ViewGroup anchorView) {
        this.anchorView = anchorView;
        dismiss();
    }

    /**
     * Ignored unless flags contain bit 33554432; a null or empty word list then closes the popup.
     */
    public void onInputChanged(int flags) {
        if (BitFlags.hasFlag(flags, 33554432)) {
            ArrayList<ISearchSmartSugWord> words = inputState.getSmartSugWords();
            if (words != null && words.size() > 0) {
                // The skin loads asynchronously and arrives in onResult, which shows the
                // popup itself. Until then shouldShow() is false, so the first input change after
                // a reset only requests the skin.
                if (skin == null) {
                    inputState.getCandidateViewController().loadSearchSkin(this);
                }
                // When already visible the grid refetches its data, and shouldShow's checks are
                // not rerun on this path.
                if (isShowing()) {
                    resultGrid.notifyInputDataChanged(flags, null);
                } else if (shouldShow()) {
                    show();
                }
            } else {
                dismiss();
            }
        }
    }

    /**
     * All conditions must hold: a live anchor, a loaded skin, at least one word, portrait
     * orientation, input display style 0 and the show-count check in SearchSugUtils.
     */
    private boolean shouldShow() {
        if (!WindowUtils.checkViewAlive(anchorView) || skin == null) {
            return false;
        }
        ArrayList<ISearchSmartSugWord> words = inputState.getSmartSugWords();
        return words != null
                && words.size() > 0
                && !inputState.isLandscape()
                && Settings.getInputDisplayStyle() == 0
                && SearchSugUtils.canSearchSugShowTimesMatch();
    }

    /**
     * Height is getOffsetX() minus topOffset and width is the candidate width. Example: offset 200
     * and topOffset 20 give height 180, and getWindowLocation receives the candidate height and
     * -(180 - 20) = -160 as its two offsets.
     */
    private void show() {
        ensureWindow();
        int topOffset = this.topOffset;
        if (inputState.isLandscape()) {
            topOffset = 0;
        }
        int width = sizeProvider.getCandidateWidth();
        int height = sizeProvider.getOffsetX() - topOffset;
        WindowUtils.getWindowLocation(anchorView, anchorLocation, Gravity.TOP | Gravity.LEFT, sizeProvider.getCandidateHeight(), -(height - topOffset));
        resultGrid.setBounds(0, 0, width, height);
        // First display: size the window, show it, force a full grid refresh with -1, apply the
        // night mode mask and report the height to the callback.
        if (!popup.isShowing()) {
            popup.setWidth(width);
            popup.setHeight(height);
            popup.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, anchorLocation[0], anchorLocation[1]);
            resultGrid.notifyInputDataChanged(-1, null);
            setMaskVisible(Settings.isNightModeEnable());
            callback.setInputMode(height);
        } else {
            // Already visible: the callback hears about the height only when it changed, then
            // position and size are updated in place.
            if (popup.getHeight() != height) {
                callback.setInputMode(height);
            }
            popup.update(anchorLocation[0], anchorLocation[1], width, height);
        }

        // The display log with opcode FT89001 is sent only when the editor's package name is
        // non-empty.
        if(!TextUtils.isEmpty(inputState.getPackageName())){
            //记录显示日志
            TreeMap<String,String> logMap = new TreeMap<String,String>();
            logMap.put("opcode", "FT89001");
            logMap.put("d_res", AssistSettings.getSearchSugRealTimeSearch());
            logMap.put("d_pkg", inputState.getPackageName());
            LogAgent.collectOpLog(logMap, "oplog_settle");
        }

    }

    /**
     * Does nothing before the window exists or while it is hidden; an actual close runs onDismiss
     * and with it a keyboard refresh.
     */
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Any close, whether through dismiss() or by the window itself, refreshes the keyboard.
        callback.refreshKeyboard();
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    @Override
    public void onResult(int type, boolean force, StateDrawableProvider skin) {
        // A result whose orientation flag differs from the current orientation is dropped; a null
        // skin for the matching orientation is treated as a caller error.
        if (force != inputState.isLandscape()) {
            return;
        }
        if (skin == null) {
            throw new IllegalArgumentException("search candidate skin result can't be null");
        }
        int color = 0;
        Bitmap bitmap;
        this.skin = skin;
        int[] padding = this.skin.getPadding();
        // Padding shorter than two entries, or missing, gives a top offset of 0.
        if (padding != null && padding.length >= 2) {
            this.topOffset = padding[1];
        } else {
            this.topOffset = 0;
        }
        // A single-color drawable gives its color directly; any other drawable is rendered to a
        // bitmap whose main color is taken, keeping 0 if no bitmap comes back. The bitmap is
        // recycled at once because only the color is needed, and the tint goes onto a mutated copy
        // so the skin's own drawable is not altered.
        AbsDrawable tempDrawable = this.skin.getNormalDrawable(force);
        if (tempDrawable instanceof SingleColorDrawable) {
            color = ((SingleColorDrawable) tempDrawable).getColor();
            this.background = (AbsDrawable) tempDrawable.getConstantState().newDrawable().mutate();
            DrawingUtils.setColorFilter(this.background, color);
        } else {
            bitmap = BitmapUtils.drawableToBitmap(tempDrawable);
            if (bitmap != null) {
                color = ColorUtils.getMainColor(bitmap);
                bitmap.recycle();
            }
            this.background = (AbsDrawable) tempDrawable.getConstantState().newDrawable().mutate();
            DrawingUtils.setColorFilter(this.background, color);
        }
        // The grid exists only after the first show; ensureWindow applies the same theme when it
        // builds the grid later.
        if (resultGrid != null) {
            resultGrid.applyTheme(this.background, this.skin.getDisabledDrawable(force), (MultiColorTextDrawable) this.skin.getSelectedDrawable(force));
        }
        // This is the path that completes the first input change, which only requested the skin.
        if (shouldShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Re-lays out only a visible popup that still passes shouldShow; a hidden popup stays hidden,
     * since dismiss() then does nothing.
     */
    public void refreshPopup() {
        if (isShowing() && shouldShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * No effect while hidden; show() applies the night mode setting each time the window is first
     * displayed.
     */
    public void setMaskVisible(boolean visible) {
        if (popup != null && popup.isShowing() && maskView != null) {
            maskView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Same rule as refreshPopup: a visible popup that still qualifies is re-laid out, otherwise it
     * is closed.
     */
    public void updateLayout() {
        if (isShowing() && shouldShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Coordinates are relative to the anchor's top-left, with the popup lying above it, so x must
     * be in [0, width] and y in [-height, 0); with a 180 px popup, y = -10 is inside and y = 0 is
     * not.
     */
    public boolean isTouchInside(int actionFlags, float x, float y) {
        // 判断是否拦截下该touchEvent
        return isShowing() && x >= 0 && x <= popup.getWidth() && y >= -popup.getHeight() && y < 0;
    }

    public void forwardTouch(MotionEvent event, int actionFlags) {
        // 事件转发到gridRoot
        if (isShowing()) {
            // Adding the popup height converts to popup coordinates, e.g. y = -10 with height 180
            // becomes 170; the event object itself is modified.
            event.setLocation(event.getX(), popup.getHeight() + event.getY());
            gridRoot.onTouchEvent(event);
        }
    }

    /**
     * Builds the view tree once: a container holding the grid root and, above it, a mask that
     * starts invisible, with SearchCandidateBar as the grid's content. Nothing is built while
     * inputState is null.
     */
    private void ensureWindow() {
        // 这个if免得多余的window配置内容，
        if (popup == null && this.inputState != null) {
            popup = new FixedPopupWindow(context);
            popup.setTouchable(true);
            popup.setClippingEnabled(false);
            popup.setOutsideTouchable(false);
            popup.setBackgroundDrawable(null);
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popup.setOnDismissListener(this);
            container = new FrameLayout(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(lp);
            popup.setContentView(container);

            gridRoot = new GridRootView(context);
            ViewGroup.LayoutParams gridParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gridRoot.setLayoutParams(gridParams);
            InputComponents components = new InputComponents(null, themeSet, null, inputState, sizeProvider, themeConfig);
            gridRoot.init(components);
            container.addView(gridRoot);

            // 背景蒙版
            maskView = new View(context);
            ViewGroup.LayoutParams maskParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            maskView.setLayoutParams(maskParams);
            maskView.setBackgroundColor(0x88222222);
            maskView.setVisibility(View.INVISIBLE);
            container.addView(maskView);

            resultGrid = new SearchCandidateBar(context);
            gridRoot.setContentGrid(resultGrid);

            boolean force = inputState.isLandscape();
            // A skin that arrived before the window existed is applied here, using the tinted
            // background stored by onResult.
            if (skin != null) {
                resultGrid.applyTheme(background, skin.getDisabledDrawable(force), (MultiColorTextDrawable) skin.getSelectedDrawable(force));
            }
        }
    }

    /**
     * After this, the next qualifying input change reloads the skin before anything is shown
     * again.
     */
    public void reset() {
        skin = null;
        topOffset = 0;
        dismiss();
    }
}
