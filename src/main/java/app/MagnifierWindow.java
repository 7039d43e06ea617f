/*
 * Floats a non-touchable magnifier view at caller-supplied window coordinates relative to an
 * anchor view. Callers set the anchor and the location, then call showOrUpdate. The first call
 * shows the window if the view has a positive height, and later calls move it only when the
 * location changed since the last placement. Nothing happens while the anchor is null, hidden or
 * without a live window token.
 */
package app;

import android.content.Context;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.main.R;

/**
 * 
 * 放大镜窗口类
 */
public class MagnifierWindow extends FixedPopupWindow {
    private MagnifierView magnifierView;

    private View anchorView;

    /**
     * windowLocation is the requested position, and lastLocation is where the window was last
     * placed.
     */
    private int[] lastLocation, windowLocation;

    /**
     * 构造函数
     * 
     * @param context 环境上下文
     * @param callback 绘制回调
     */
    public MagnifierWindow(Context context, MagnifierDrawCallback callback) {
        super(context);
        PopupWindowUtils.setWindowLayoutType(this, 1002);
        setTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(null);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        windowLocation = new int[2];
        lastLocation = new int[2];
        magnifierView = new MagnifierView(context, callback);
        setAnimationStyle(R.style.MagnifierAnimation);
        setContentView(magnifierView);
    }

    /**
     * 设置绘制回调
     * 
     * @param callback 绘制回调
     */
    public void setDrawCallback(MagnifierDrawCallback callback) {
        magnifierView.setMagnifierDrawCallback(callback);
    }

    /**
     * 设置锚点视图
     * 
     * @param anchorView 锚点视图
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * 返回放大镜视图的宽度
     * 
     * @return 放大镜视图的宽度
     */
    @Override
    public int getWidth() {
        // Reports the view's size rather than the popup's configured size.
        return magnifierView.getMagnifierViewWidth();
    }

    /**
     * 返回放大镜视图的高度
     * 
     * @return 放大镜视图的高度
     */
    @Override
    public int getHeight() {
        return magnifierView.getMagnifierViewHeight();
    }

    /**
     * 设置位置信息
     * 
     * @param location 位置信息数组
     */
    public void setWindowLocation(int[] location) {
        // Stores the caller's array itself, so the caller's later writes to it are used by the
        // next showOrUpdate.
        magnifierView.resetMagnifier();
        this.windowLocation = location;
    }

    /**
     * 显示并更新放大镜窗口
     */
    public void showOrUpdate() {
        if (isAnchorAlive()) {
            if (!isShowing()) {
                showMagnifier();
            } else {
                updateMagnifier();
            }
        }
    }

    private void showMagnifier() {
        int magnifierHeight = magnifierView.getMagnifierViewHeight();
        // A zero height means nothing to draw, so the window is not shown and lastLocation stays
        // unchanged.
        if (magnifierHeight > 0) {
            setWidth(magnifierView.getMagnifierViewWidth());
            setHeight(magnifierHeight);
            showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, windowLocation[0],
                    windowLocation[1]);
            lastLocation[0] = windowLocation[0];
            lastLocation[1] = windowLocation[1];
            makeVisible();
        }
    }

    private void updateMagnifier() {
        // Uses the measured size, not the size getters used when showing.
        int magnifierWidth = magnifierView.getMeasuredWidth();
        int magnifierHeight = magnifierView.getMeasuredHeight();
        // An unchanged location skips both the update and the visibility refresh.
        if (windowLocation[0] != lastLocation[0] || windowLocation[1] != lastLocation[1]) {
            update(windowLocation[0], windowLocation[1], magnifierWidth, magnifierHeight);
            lastLocation[0] = windowLocation[0];
            lastLocation[1] = windowLocation[1];
            makeVisible();
        }
    }

    private void makeVisible() {
        magnifierView.setVisibility(View.VISIBLE);
        magnifierView.invalidate();
    }

    /**
     * True only for a shown anchor whose window token is present and alive.
     */
    private boolean isAnchorAlive() {
        if (anchorView != null && anchorView.isShown()) {
            IBinder token = anchorView.getWindowToken();
            return token == null ? false : token.isBinderAlive();
        }

        return false;
    }
}
