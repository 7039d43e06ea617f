/*
 * Shows and hides the resizable overlay from CandidateListPopup inside a non-focusable popup
 * window that spans the screen width. The size limits are fractions of the screen size picked by
 * orientation. The overlay is created on the first show with the limits current then, and is
 * reused until dismissPopup(true) drops it. Every show reads the cached position from CloudUtils,
 * which is null until CloudUtils.updatePosition has run, to size the overlay and place the window.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.input.view.display.impl.CandidateView;

/**
 * 候选展开视图管理类
 */

public class CandidatePopupManager {
    private Context context;
    private CandidateWindowCallback callback;
    private CandidateListPopup contentView;
    private FixedPopupWindow popupWindow;

    /**
     * Pixel limits from updateSizeRatios; only a newly created overlay picks them up.
     */
    private int minWidth;
    private int maxWidth;
    private int minHeight;
    private int maxHeight;

    /**
     * 构造函数
     * @param context 上下文
     * @param callback 候选视图回调接口
     */
    public CandidatePopupManager(Context context, CandidateWindowCallback callback) {
        this.context = context;
        this.callback = callback;
        updateSizeRatios();

        // The window accepts touches for its views but does not take focus and does not handle
        // touches outside it.
        popupWindow = new FixedPopupWindow(this.context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 更新尺寸比例
     */
    public void updateSizeRatios() {
        // Example in portrait at 1080 by 2340: minWidth 831, maxWidth 1080, minHeight 772 and
        // maxHeight 1216, each truncated by the int cast.
        int width = DisplayUtils.getScreenWidth(context);
        int height = DisplayUtils.getScreenHeight(context);
        if (PhoneInfoUtils.isLandscape(context)) {
            // 横屏
            this.minWidth = (int) (width * 0.43);
            this.minHeight = (int) (height * 0.55);
            this.maxWidth = (int) (width * 0.90);
            this.maxHeight = (int) (height * 0.73);
        } else {
            // 竖屏
            this.minWidth = (int) (width * 0.77);
            this.minHeight = (int) (height * 0.33);
            this.maxWidth = (int) (width * 1.0);
            this.maxHeight = (int) (height * 0.52);
        }
    }

    /**
     * 是否正在展示展开视图
     * @return
     */
    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 展示展开视图
     * @param anchor
     * @param x
     * @param y
     * @param dividingLine
     */
    public void showPopup(View anchor, int x, int y, int dividingLine) {
        // A show while the window is already up does not reopen it; it only asks the callback to
        // hide the candidate view.
        if (popupWindow != null && popupWindow.isShowing()) {
            callback.setCandidateVisible(false);
            return;
        }

        // The overlay is reused across shows, so limits changed by updateSizeRatios apply only
        // after dismissPopup(true).
        if (contentView == null) {
            contentView = new CandidateListPopup(context, callback, minWidth, minHeight, maxWidth, maxHeight);
        }

        Pair<Integer, Integer> position = CloudUtils.getCachedPosition(context);
        contentView.setOffset(dividingLine);
        // x becomes the rectangle's width and the height is y minus CloudUtils' candidate offset
        // and dividingLine. dividingLine is also stored so that it is added back on release. For
        // example, y 900 with offset 78 and dividingLine 40 gives a height of 782.
        contentView.updateLayout(position.first, 0.0F, x, y - CloudUtils.getCandidateOffset(context) - dividingLine);

        popupWindow.setWidth(DisplayUtils.getScreenWidth(context));
        position = CloudUtils.getCachedPosition(context);
        // The window is as tall as the candidate view height minus the cached y and is placed at
        // that y, so its bottom lies at the candidate view height.
        popupWindow.setHeight(CandidateView.getCandidateViewHeight() - position.second);
        popupWindow.setContentView(contentView.getView());
        popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, 0, position.second);
    }

    /**
     * 关闭展开视图
     * @param clearContent
     */
    public void dismissPopup(boolean clearContent) {
        // Dismissing is skipped if the window is not showing, but with clearContent the overlay is
        // still dropped, so the next show builds it again with the current limits.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (clearContent) {
            // destroy contentView
            contentView = null;
        }
    }
}
