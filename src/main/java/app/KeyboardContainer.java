/*
 * Hosts the keyboard: a vertical LinearLayout holding the InputRootView, whose content grid is a
 * HandSwitchLayout, with search-bar and translate popups created on first use and stacked above
 * it, plus an optional SurfaceView placed behind all of it. setup should run before a popup is
 * first shown, because each popup takes the key listener stored there when it is created.
 * Measuring sizes the container from the vertical layout and fits the surface under the visible
 * popup strip. Attach, visibility, layout and touch callbacks are passed on to listeners, and
 * setExpressionView swaps the input view for another view inside the same vertical layout.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.GridRootView;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.List;

public class KeyboardContainer extends PopupHeightView {

    private InputRootView inputView;
    private LinearLayout dispatchLayout;
    /**
     * Made in the constructor and never replaced, so the null checks on it further down always
     * pass.
     */
    private HandSwitchLayout displayContainer;
    private View expressionView;
    private ViewContainer viewStateListener;
    private Refreshable touchListener;

    private SearchBarView popupView;
    private TranslateView translateView;
    /**
     * Popups in creation order; stays null until the first popup is built and is never emptied,
     * since popups are hidden rather than removed.
     */
    private List<View> popupViews;
    private SurfaceView popupSurface;
    /**
     * Popup strip height used both for each popup's layout height and as the surface's top margin.
     */
    private int popupDefaultHeight;
    private KeyboardColorHelper popupColorManager;

    /**
     * Copied from setup and read only when a popup is created, so popups built before setup keep a
     * null listener.
     */
    private KeyActionListener keyActionListener;

    public KeyboardContainer(Context context) {
        super(context);

        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dispatchLayout = new LinearLayout(context);
        dispatchLayout.setOrientation(LinearLayout.VERTICAL);
        dispatchLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputView = new InputRootView(context);
        inputView.setSupportMultiTouch(true);
        inputView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dispatchLayout.addView(inputView);
        // Adding dispatchLayout through addView triggers onViewAdded, which already turns off
        // motion-event splitting for it.
        addView(dispatchLayout);
        displayContainer = new HandSwitchLayout(context);

        inputView.setContentGrid(displayContainer);

        // Splitting is turned off on the container itself too, so a multi-touch gesture is not
        // split across its children.
        PhoneInfoUtils.dispatchSetMotionEventSplittingEnabled(this, false);
        popupDefaultHeight = ConvertUtils.convertDipOrPx(context, 43);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        //增加子View时，设置关闭 multi - touch
        if (child instanceof ViewGroup) {
            // Only direct children of this container pass through here; views added later into
            // dispatchLayout, such as the popups, do not.
            PhoneInfoUtils.dispatchSetMotionEventSplittingEnabled((ViewGroup) child, false);
        }
    }

    public void showPopupSurface(final SurfaceView surface) {
        // Any earlier surface is removed first, so at most one is attached; passing null just
        // removes the current one.
        removePopupSurface();
        if (surface != null) {
            popupSurface = surface;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupSurface.setVisibility(GONE);
            // Index 0 puts the surface behind dispatchLayout in drawing order; it starts GONE and
            // whoever shows it must change its visibility.
            addView(popupSurface, 0, layoutParams);
        }
    }

    public void removePopupSurface() {
        if (popupSurface != null) {
            removeView(popupSurface);
            popupSurface = null;
        }
    }

    public void setDisplayData(final LayoutArea layoutArea, final int info) {
        // setDisplayData, updateLocation and the two getters below only pass through to the
        // HandSwitchLayout built in the constructor.
        displayContainer.bindDisplay(layoutArea, info);
    }

    public void updateLocation( final float x, final float y ) {
        displayContainer.updateLoc(x, y);
    }

    public CandidateView3 getCandidate() {
        return displayContainer.getHandView().getMainGrid();
    }

    public CandidateView3 getKeyboard() {
        return displayContainer.getHandView().getFlipper().getGrid();
    }
    public View getDispatchView() {
        return dispatchLayout;
    }

    public void setup(
            PopupManager popupManager,
            CandidateRenderer stateManager,
            KeyActionListener keyListener,
            InputStateChecker candidateStore,
            ImeStateAccessor inputRecorder,
            KeyboardLayoutProvider popupManagerRef,
            ThemeConfig colorHelper ) {

        inputView.setPopupManager( popupManager );
        // The root view receives its collaborators as one InputComponents; the popup manager is
        // kept apart because onTouchEvent reads it directly.
        inputView.init(new InputComponents(
                stateManager, keyListener, candidateStore,
                inputRecorder, popupManagerRef, colorHelper));
        this.keyActionListener = keyListener;
    }

    public HandSwitchLayout getDisplayContainer() {
        return displayContainer;
    }

    public LayoutContainer getLayoutContainer() {
        return displayContainer.getHandView();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (popupSurface != null) {
            ((FrameLayout.LayoutParams) popupSurface.getLayoutParams()).topMargin = getPopupHeight();
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The container's size comes from dispatchLayout plus padding; other children, the surface
        // included, do not widen or heighten it.
        int width = GridRootView.getDefaultSize(dispatchLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = GridRootView.getDefaultSize(dispatchLayout.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        if (popupSurface != null) {
            int topMargin = getPopupHeight();
            ((FrameLayout.LayoutParams) popupSurface.getLayoutParams()).topMargin = topMargin;

            int surfaceWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // The surface fills the area under the popup strip: for example, 1080 by 900 with a
            // visible popup whose strip is 120 px gives a 1080 by 780 surface.
            int surfaceHeightSpec = MeasureSpec.makeMeasureSpec(height - topMargin, MeasureSpec.EXACTLY);
            popupSurface.measure(surfaceWidthSpec, surfaceHeightSpec);
        }
        // A child that fills the container (the handwriting and night overlay) takes its size, as
        // FrameLayout's own measure gives it: where the height is left open it would have none.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != popupSurface && child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    public void resetDisplay() {
        displayContainer.refresh();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Both visibility callbacks hand on the raw visibility value; a change to this view goes
        // to detachViewAt and a window change goes to attachViewAt, whatever the value.
        super.onVisibilityChanged(changedView, visibility);
        if (viewStateListener != null) {
            viewStateListener.detachViewAt(this, visibility);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (viewStateListener != null) {
            viewStateListener.attachViewAt(this, visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewStateListener != null) {
            viewStateListener.attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewStateListener != null) {
            viewStateListener.detachView(this);
        }
    }

    public void setOnViewStateChangeListener(ViewContainer viewStateListener) {
        this.viewStateListener = viewStateListener;
    }

    public void setOnAllTouchEventListener(Refreshable touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The listener gets the bounds after the children are laid out, in the parent's
        // coordinates as passed in.
        if (viewStateListener != null) {
            viewStateListener.layoutView(this, left, top, right, bottom);
        }
    }

    public void setExpressionView(View expressionView, boolean needExchangeView) {
        // Passing the view that is already set, or null when none is set, changes nothing.
        if (expressionView == this.expressionView) {
            //容错
            return;
        }
        if (expressionView != null) {
            //添加新视图
            dispatchLayout.removeView(inputView);
            // The input view and any earlier expression view are taken out, so the new view is the
            // only one of the three in the layout, after any popups.
            dispatchLayout.removeView(this.expressionView);
            ViewParent parent = expressionView.getParent();
            // A view that already sits in this container directly is left where it is; any other
            // parent, dispatchLayout included, throws.
            if (parent == null) {
                dispatchLayout.addView(expressionView);
            } else if (parent != this) {
                throw new RuntimeException("Expression view already has a parent: " + parent);
            }
            this.expressionView = expressionView;
        } else {
            //清除旧视图
            dispatchLayout.removeView(this.expressionView);
            if (inputView.getParent() != dispatchLayout) {
                dispatchLayout.addView(inputView);
            }
            // Without needExchangeView the field keeps the removed view, so getExpressionView
            // still returns it.
            if (needExchangeView) {
                this.expressionView = null;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.refresh();
        }
        return super.dispatchTouchEvent(event);
    }

    public View getExpressionView() {
        return expressionView;
    }

    public void dismissDisplay() {
        if (displayContainer != null) {
            displayContainer.refreshScale();
        }
    }

    public void setDisplayState(int state, boolean selected) {
        if (displayContainer != null) {
            displayContainer.setHandState(state, selected);
        }
    }

    public void showPopupView(int popupViewId) {
        // 显示其它视图时关闭翻译view
        if (popupViewId != 2) {
            if (translateView != null && translateView.isShown()) {
                translateView.closeTranslate();
            }
        }
        // 显示视图的容错处理
        switch (popupViewId) {
            case 1:
                // Each case builds its popup on first use, shows it and hides the other popups, so
                // at most one popup is visible after the call.
                initSearchBarView();
                // 显示SearchbarView
                if (popupView != null) {
                    popupView.setVisibility(VISIBLE);
                    // 显示当前view后，隐藏其它popup view
                    hideOtherPopupViews(popupView);
                }
                break;
            case 2:
                initTranslateView();
                // 更新并显示翻译view
                if (translateView != null) {
                    translateView.clearText();
                    translateView.setVisibility(VISIBLE);
                    // 显示当前view后，隐藏其它popup view
                    hideOtherPopupViews(translateView);
                }
                break;
            case 0:
                // 隐藏所有弹出视图
                hideOtherPopupViews((View) null);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏其它popup views
     */
    private void hideOtherPopupViews(View currentView) {
        if (popupViews == null || popupViews.size() == 0) {
            return;
        }
        for (View view : popupViews) {
            // Only visibility changes; hidden popups stay in dispatchLayout and in the list, ready
            // to be shown again.
            if (view != null && view != currentView) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * 初始化SearchbarView
     */
    private void initSearchBarView() {
        if (popupView == null) {
            popupView = new SearchBarView(getContext());
            // Colours come from the colour manager only if one was set before this first creation;
            // updatePopupBounds restyles popups that already exist.
            if (popupColorManager != null) {
                popupView.applyStyle(
                        popupColorManager.getMainColor(),
                        popupColorManager.getShadowColor(),
                        popupColorManager.getTextColor(),
                        popupColorManager.getSubTextColor());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    popupDefaultHeight);
            popupView.setLayoutParams(layoutParams);
            popupView.setOnKeyActionListener(keyActionListener);

            if (popupViews == null) {
                popupViews = new ArrayList<>();
            }
            popupViews.add(popupView);
            // Index 0 places the popup above the input view; whichever popup is created later ends
            // up topmost.
            dispatchLayout.addView(popupView, 0);
        }
    }

    /**
     * 初始化TranslateView
     */
    private void initTranslateView() {
        if (translateView == null) {
            translateView = (TranslateView) LayoutInflater.from(getContext()).inflate(
                    R.layout.text_translate_view, null);
            translateView.initViews();
            if (popupColorManager != null) {
                translateView.updateLayout(
                        popupColorManager.getMainColor(),
                        popupColorManager.getShadowColor(),
                        popupColorManager.getTextColor(),
                        popupColorManager.getSubTextColor());
            }
            // The inflated view has no parent, so its params may be null; either way it is forced
            // to full width and the strip height.
            ViewGroup.LayoutParams layoutParams = translateView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        popupDefaultHeight
                );
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = popupDefaultHeight;
            }
            translateView.setLayoutParams(layoutParams);

            translateView.setOnKeyActionListener(keyActionListener);
            // The input view is handed to the translate view as its multi-touch event listener.
            translateView.setMultiTouchEventListener(inputView);

            if (popupViews == null) {
                popupViews = new ArrayList<>();
            }
            popupViews.add(translateView);
            dispatchLayout.addView(translateView, 0);
        }
    }

    public View getPopupView(int popupViewId) {
        // Ids other than 1 and 2 return null, as does an id whose popup has not been created yet.
        View view = null;
        switch (popupViewId) {
            case 1:
                view = popupView;
                break;
            case 2:
                view = translateView;
                break;
            default:
                break;
        }
        return view;
    }

    public int getPopupHeight() {
        if (popupViews == null || popupViews.size() == 0) {
            return 0;
        }
        // The height does not grow when more than one popup is visible; any visible popup gives
        // the single strip height, and none gives 0.
        for (View view : popupViews) {
            if (view != null && view.getVisibility() == VISIBLE) {
                return popupDefaultHeight;
            }
        }
        return 0;
    }

    public void setProcessHoverAction(boolean enabled) {
        if (inputView != null) {
            // inputView is set in the constructor, so this check always passes and the flag is
            // always passed on.
            inputView.setProcessHoverAction(enabled);
        }
    }

    public void setPopupViewColorManager(KeyboardColorHelper popupColorManager) {
        // Only popups created after this call take their colours from this manager; existing ones
        // need updatePopupBounds.
        this.popupColorManager = popupColorManager;
    }

    public void updatePopupBounds(int mainColor, int pressedColor, int textColor, int subTextColor) {
        // Popups not yet created are skipped; when they are later built they take their colours
        // from popupColorManager, not from these values.
        if (popupView != null) {
            popupView.applyStyle(mainColor, pressedColor, textColor, subTextColor);
        }
        if (translateView != null) {
            translateView.updateLayout(mainColor, pressedColor, textColor, subTextColor);
        }
    }
}
