/*
 * Shows the composing view in a popup above an anchor view, with a translucent mask layered on top
 * and sized to match it. Grid data arrives through onResult after requestComposingGrid. The grid
 * is stored in the view, its indices become a vertical offset, and refreshComposing then
 * dismisses, shows or repositions the window. showComposing and updatePosition compute the same x
 * and y, and share parentLocation, composingViewHeight and lastHeight so later calls can skip
 * placements that have not changed. setAnchorView must run before any show, since placement reads
 * the anchor's window location, and a window failure while showing or moving dismisses the popup
 * and calls the callback's resume.
 */
package app;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;

/**
 * 
 * 候选窗口类
 */
public class ComposingWindow extends FixedPopupWindow implements CloudListener, ComposingViewListener,
        DataCallback2<SourcedGrid> {

    private static final String TAG = "ComposingWindow";

    /**
     * Holds the input data, compose mode and layout values (left inset, margin height, parent
     * view) that every placement reads.
     */
    private ComposingController inputController;

    private ComposingView composingView;

    private View backgroundView;

    /**
     * Set only by disableComposing and never cleared in this class; while true, refreshComposing
     * always dismisses and hasAliveWindowToken reports false.
     */
    private boolean forceHidden;

    /**
     * Null until setAnchorView; showComposing and updatePosition dereference it without a check.
     */
    private View anchorView;

    /**
     * Subtracted from y only when the anchor reports no popup height; see setYOffset.
     */
    private int yOffset;

    /**
     * Indices of the last non-null grid; outside fullscreen split mode, element 0 is added to y
     * unless the controller ignores offsets.
     */
    private int[] offset;

    /**
     * Composing view height at the last placement; it also bounds the touch area in
     * isPointInComposing and shifts forwarded events.
     */
    private int composingViewHeight;

    private PauseResumeCallback callback;

    /**
     * Preallocated buffers: parentLocation keeps the anchor's window position from the last
     * placement, and currentLocation receives the fresh position for comparison.
     */
    private int[] parentLocation, currentLocation;

    /**
     * Counts consecutive null results; onResult retries while it is below 2 and clears it on the
     * next non-null grid.
     */
    private int retryCount;

    /**
     * Controller margin height recorded at the last placement; onLayoutChanged repositions only
     * when the margin differs from it.
     */
    private int lastHeight;

    /**
     * 构造函数
     * 
     * @param context 环境上下文
     * @param controller 主视图控制器
     * @param statusInfoProvider 环境信息获取类
     * @param callback 暂停与恢复回调
     */
    public ComposingWindow(Context context, KeyboardLayoutProvider controller,
            ImeStateAccessor statusInfoProvider, PauseResumeCallback callback)
    {
        super(context);
        setCatchException(false);
        initPopup();

        this.callback = callback;
        // The controller is built before the view because ComposingView takes it in its
        // constructor.
        inputController = new ComposingControllerImpl(context, statusInfoProvider, controller, callback);

        // The frame holds the composing view first and the mask second, so the mask draws over the
        // composing view.
        FrameLayout decorViewGroup = new FrameLayout(context);
        decorViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        composingView = new ComposingView(context, inputController, this);
        composingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        decorViewGroup.addView(composingView);

        backgroundView = new View(context);
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Semi-transparent dark fill; updateBackgroundView sets its visibility and resizes it to
        // the composing view on each placement.
        backgroundView.setBackgroundColor(0x88222222);
        decorViewGroup.addView(backgroundView);
        setContentView(decorViewGroup);

        parentLocation = new int[2];
        currentLocation = new int[2];
    }

    /**
     * Makes a touchable, unclipped, background-free, wrap-content popup marked as not needing the
     * input method; refreshComposing later sets touchability from the controller.
     */
    private void initPopup() {
        setTouchable(true);
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置锚点视图，该视图转换必须要走此接口
     * 
     * @param attachedView 锚点视图
     */
    public void setAnchorView(final ViewGroup attachedView) {
        // The mode reset and the fullscreen flag refresh happen on every anchor change, even when
        // the window is hidden.
        inputController.resetComposeMode();
        inputController.setFullscreenMode(CandidatePosition.isFullscreenMode());
        this.anchorView = attachedView;
        composingView.setParentView(attachedView);
        // Only a visible window is moved to the new anchor; a hidden one picks the anchor up on
        // its next show.
        if (isShowing()) {
            try {
                refreshPosition();
            } catch (Throwable ex) {
                // On failure the window is hidden and the callback resumed. A crash is reported
                // only when the anchor is shown but its window token is missing or dead, because
                // isParentAliveOrHidden returns true for a null or hidden anchor.
                dismissComposing();
                callback.resume();
                if (!isParentAliveOrHidden() && CrashHelper.isCrashCollectOpen()) {
                    CrashHelper.throwCatchException(new Throwable(
                            "handleWindowException: notifyInputViewChanged checkToken false, checkParentShowing "
                                    + hasAliveWindowToken()));
                }
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG,
                            "handleWindowException: is alive:   " + hasAliveWindowToken());
                }
            }
        }
    }

    /**
     * 关闭候选窗口
     */
    public void hideIfShowing() {
        if (isShowing()) {
            dismissComposing();
        }
    }

    /**
     * Dismiss errors are swallowed so onDismiss and the cursor reset to -1 always run.
     */
    private void dismissComposing() {
        try {
            super.dismiss();
        } catch (Throwable ex) {
            /* do nothing */
        }
        composingView.onDismiss();
        inputController.getInputData().setEditCursorPos(-1);
    }

    private void refreshComposing() {
        // Hides when disabled or when the compose status does not allow showing; otherwise it
        // shows or moves the window.
        if (forceHidden || !SmartResultType.canShowCompose(inputController.getInputData().getComposeStatus())) {
            dismissComposing();
        } else {
            // Touchability is applied before showing or updating, so the window takes the
            // controller's current value.
            setTouchable(inputController.isComposingTouchable());
            try {
                if (!isShowing()) {
                    showComposing();
                } else {
                    refreshPosition();
                }
            } catch (Throwable ex) {
                dismissComposing();
                callback.resume();
                if (!isParentAliveOrHidden() && CrashHelper.isCrashCollectOpen()) {
                    CrashHelper.throwCatchException(new Throwable(
                            "handleWindowException: show checkToken false, checkParentShowing "
                                    + hasAliveWindowToken()));
                }
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG,
                            "handleWindowException: is alive:   " + hasAliveWindowToken());
                }
            }
        }
    }

    private void showComposing() {
        updateBackgroundView();
        anchorView.getLocationInWindow(parentLocation);

        int anchorHeight = 0;
        if (anchorView instanceof PopupHeightView) {
            anchorHeight = ((PopupHeightView) anchorView).getPopupHeight();
        }

        // The status is set before the size is read, so the measured height below belongs to
        // SHOW_PINYIN.
        composingView.setComposingStatus(ComposingStatus.SHOW_PINYIN);
        composingViewHeight = composingView.getComposingViewSize()[1];
        setHeight(composingViewHeight);
        int marginHeight = inputController.getMarginHeight();
        // Recorded so onLayoutChanged can tell whether the margin changed since this placement.
        lastHeight = marginHeight;
        int x, y;
        // Fullscreen split mode ignores the anchor and puts the window's bottom edge at the cached
        // y.
        if (CandidatePosition.isFullscreenMode() && CandidatePosition.isSplitMode()) {
            Pair<Integer, Integer> position =
                    CandidatePosition.getCachedPosition(inputController.getContext());
            x = position.first + inputController.getComposingLeft();
            y = position.second - composingViewHeight;
        } else {
            // Example: with anchor y 800, view height 120, no popup height and yOffset 0, y is
            // 680; a popup height of 40 gives 720 instead, and an offset[0] of 10 adds 10 more.
            x = parentLocation[0] + inputController.getComposingLeft();
            if (anchorHeight > 0) {
                y = (parentLocation[1] - composingViewHeight) + anchorHeight;
            } else {
                y = (parentLocation[1] - composingViewHeight) - yOffset;
            }

            if (offset != null && !inputController.isOffsetIgnored()) {
                y += offset[0];
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "showAtLocation: x = " + x + ", y = " + y
                    + ", mParentView height = " + anchorView.getMeasuredHeight()
                    + ", mComposingViewHeight = " + composingViewHeight
                    + ", mParentLocation[0] = " + parentLocation[0] + ", mParentLocation[1] = "
                    + parentLocation[1]);
        }
        // Placed with top-left gravity in the window of the controller's parent view.
        showAtLocation(inputController.getParentView(), Gravity.LEFT | Gravity.TOP, x, y);
    }

    @Override
    public void refreshPosition() {
        updatePosition(false);
    }

    /**
     * force moves the window even when neither the anchor position nor the composing height
     * changed. setYOffset and resetYOffset rely on this because yOffset is not part of the
     * comparison.
     */
    private void updatePosition(boolean force) {
        updateBackgroundView();
        composingView.invalidate();
        int[] location = currentLocation;
        anchorView.getLocationInWindow(location);

        int anchorHeight = 0;
        if (anchorView instanceof PopupHeightView) {
            anchorHeight = ((PopupHeightView) anchorView).getPopupHeight();
        }

        int tmpHeight = composingView.getComposingViewSize()[1];
        // Skips the update when the anchor is where it was and the height is the same, unless
        // forced.
        if (parentLocation[0] != location[0] || parentLocation[1] != location[1]
                || tmpHeight != composingViewHeight || force) {
            parentLocation[0] = location[0];
            parentLocation[1] = location[1];
            int height = tmpHeight;
            int marginHeight = inputController.getMarginHeight();
            lastHeight = marginHeight;
            int x, y;
            if (CandidatePosition.isFullscreenMode() && CandidatePosition.isSplitMode()) {
                Pair<Integer, Integer> position =
                        CandidatePosition.getCachedPosition(inputController.getContext());
                x = position.first + inputController.getComposingLeft();
                y = position.second - height;
            } else {
                x = parentLocation[0] + inputController.getComposingLeft();

                if (anchorHeight > 0) {
                    y = (parentLocation[1] - height) + anchorHeight;
                } else {
                    y = (parentLocation[1] - height) - yOffset;
                }
                if (offset != null && !inputController.isOffsetIgnored()) {
                    y += offset[0];
                }
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "updateComposing: x = " + x + ", y = " + y
                        + ", mParentView height = " + anchorView.getMeasuredHeight()
                        + ", mComposingViewHeight = " + composingViewHeight
                        + ", mParentLocation[0] = " + parentLocation[0] + ", mParentLocation[1] = "
                        + parentLocation[1]);
            }
            // A width of -1 keeps the current width; only the position and height change.
            update(x, y, -1, height);
        }
        // The height cache is refreshed even when nothing moved, so the next comparison uses the
        // latest size.
        composingViewHeight = tmpHeight;
    }

    /**
     * INVISIBLE keeps the mask laid out. It is resized on every call to the composing view's
     * current width and height.
     */
    private void updateBackgroundView() {
        if (inputController.isMaskVisible()) {
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            backgroundView.setVisibility(View.INVISIBLE);
        }
        ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
        int[] bgSize = composingView.getComposingViewSize();
        params.width = bgSize[0];
        params.height = bgSize[1];
        backgroundView.setLayoutParams(params);
    }

    /**
     * Like isParentAliveOrHidden, but returns false when the anchor is null, hidden or
     * force-hidden; it feeds only crash and debug messages.
     */
    private boolean hasAliveWindowToken() {
        if (!forceHidden && anchorView != null && anchorView.isShown()) {
            IBinder token = anchorView.getWindowToken();
            return token == null ? false : token.isBinderAlive();
        }

        return false;
    }

    /**
     * Returns true when the anchor is null or not shown, so callers report a crash only for a
     * visible anchor whose token is missing or dead.
     */
    private boolean isParentAliveOrHidden() {
        if (anchorView != null && anchorView.isShown()) {
            IBinder token = anchorView.getWindowToken();
            return token == null ? false : token.isBinderAlive();
        }

        return true;
    }

    /**
     * datatrigger回调，用于接收默认候选
     * 
     * @param event 上报event
     */
    public void onCandidateFlags(int event) {
        // Only the bit with value 2 requests a new grid, with this window as the callback.
        if ((event & 2) != 0) {
            inputController.requestComposingGrid(this);
        }
    }

    /**
     * 是否是云纠错候选词展示
     */
    @Override
    public boolean isEditingPinyin() {
        return composingView.getComposingStatus() == ComposingStatus.EDIT_PINYIN;
    }

    /**
     * 等待云候选词上屏，可进行转写编辑
     */
    @Override
    public void onCloudCandidateWaiting() {
        // Switches the width ratio to cloud mode even when hidden; the view and position are
        // refreshed only while showing.
        composingView.setComposingWidthRatioForCloud(true);
        if (isShowing()) {
            composingView.refreshComposingView();
            refreshPosition();
        }
    }

    /**
     * 设置云候选词相关处理桥接
     * 
     * @param bridge 云候选词相关处理桥接
     */
    public void setCloudBridge(AttachCallback bridge) {
        composingView.setPinyinCloudCommunicateBridge(bridge);
    }

    /**
     * 布局刷新时更新背景视图
     * 
     * @param result 成功标志
     */
    public void onLayoutRefresh(boolean result) {
        if (isShowing()) {
            updateBackgroundView();
        }
    }

    /**
     * 云候选词请求回调，用于接收候选词数据
     * 
     * @param calltype 请求类型
     * @param result 请求结果
     * @param data 候选词数据
     */
    @Override
    public void onResult(int calltype, boolean result, SourcedGrid data) {
        // Null data retries twice: retryCount 0 and 1 pass the check, while 2 fails and leaves it
        // at 3 until a non-null grid resets it.
        if (data == null) {
            if (retryCount++ < 2) {
                inputController.requestComposingGrid(this);
            }
            return;
        } else {
            retryCount = 0;
        }
        inputController.setCloudResult(result);
        composingView.setComposingGrid(data);
        // The grid's indices are kept as the y offset for the next placement.
        offset = data.getIndices();
        // A hidden window has the cloud width ratio turned off before it shows again.
        if (!isShowing()) {
            composingView.setComposingWidthRatioForCloud(false);
        }
        // Nonempty display text redraws the view and then shows or moves the window; empty text
        // dismisses a visible window.
        if (!TextUtils.isEmpty(inputController.getInputData().getComposingDisplayText())) {
            composingView.refreshComposingView();
            refreshComposing();
        } else if (isShowing()) {
            dismissComposing();
        }
    }

    /**
     * 重置云候选词控制逻辑
     */
    public void resetComposing() {
        // When showing, the window is dismissed and cleared and a fresh grid is requested; when
        // hidden, only the view is cleared.
        inputController.resetComposeMode();
        if (isShowing()) {
            dismissComposing();
            composingView.clearComposing();
            inputController.requestComposingGrid(this);
        } else {
            composingView.clearComposing();
        }
    }

    /**
     * 更新键盘布局模式
     */
    public void updateLayoutMode() {
        inputController.setFullscreenMode(CandidatePosition.isFullscreenMode());
    }

    /**
     * 布局发生变化时触发
     */
    public void onLayoutChanged() {
        inputController.resetComposeMode();
        inputController.setFullscreenMode(CandidatePosition.isFullscreenMode());
        if (isShowing()) {
            // Repositions only when the margin height changed since the last placement; an
            // unchanged margin leaves the window in place even if the anchor moved.
            if (inputController.getMarginHeight() != lastHeight) {
                try {
                    refreshPosition();
                } catch (Throwable ex) {
                    dismissComposing();
                    callback.resume();
                    if (!isParentAliveOrHidden() && CrashHelper.isCrashCollectOpen()) {
                        CrashHelper.throwCatchException(new Throwable(
                                "handleWindowException: notifyInputLayoutChanged checkToken false, checkParentShowing "
                                        + hasAliveWindowToken()));
                    }
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG,
                                "handleWindowException: is alive:   " + hasAliveWindowToken());
                    }
                }
            }
        }
    }

    /**
     * 判断坐标点是否在候选窗口中
     * 
     * @param pointIndex 触点序号
     * @param x 横坐标
     * @param y 纵坐标
     * @return true 如果x,y坐标点在候选窗口中
     */
    public boolean isPointInComposing(int pointIndex, float x, float y) {
        // x is compared in the same frame as getComposingLeft, and y has 0 at the window's bottom
        // edge with negative values upward. Example: with left 20, width 300 and height 120, (50,
        // -30) is inside and (50, 10) is not.
        if (isShowing()) {
            int xLeft = inputController.getComposingLeft();
            int xRight = xLeft + composingView.getComposingViewSize()[0];
            int yBottom = 0;
            int yTop = - composingViewHeight;
            if (x < xLeft || x > xRight || y > yBottom || y < yTop) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 向候选词视图转发触点事件
     * 
     * @param event 触点事件
     * @param pointIndex 触点序号
     */
    public void forwardTouchEvent(MotionEvent event, int pointIndex) {
        // Shifts the event in place into composing view coordinates: (50, -30) with left 20 and
        // height 120 becomes (30, 90).
        event.setLocation(event.getX() - inputController.getComposingLeft(), event.getY() + composingViewHeight);
        composingView.dispatchComposingTouch(event);
    }

    /**
     * 设置候选窗口纵坐标偏移量
     * 
     * @param yOffset 纵坐标偏移量
     */
    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
        // Only a positive offset forces an immediate move; a zero or negative value is applied at
        // the next placement.
        if (yOffset > 0 && isShowing()) {
            updatePosition(true);
        }
    }

    /**
     * 重置候选窗口纵坐标偏移量
     */
    public void resetYOffset() {
        // Always forces a move while showing, since updatePosition does not compare yOffset.
        yOffset = 0;
        if (isShowing()) {
            updatePosition(true);
        }
    }

    /**
     * 强制隐藏云候选
     */
    public void hideComposing() {
        // Passing flag 2 requests the grid again, so a later result can show the window again
        // unless forceHidden is set.
        dismissComposing();
        onCandidateFlags(2);
    }

    /**
     * 移除云候选UI并禁止再显示
     */
    public void disableComposing() {
        // Permanent, because no method in this class clears forceHidden.
        forceHidden = true;
        dismissComposing();
    }
}
