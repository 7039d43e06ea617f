/*
 * Shows an enlarged preview of an expression image in a small popup window over the keyboard.
 * showPreview derives a position from the pressed view, clamps it to the screen and hands it to
 * showPreviewAt. showPreviewAt checks that the root view is still attached, builds the popup on
 * first use, shows it again at the new spot and starts loading the image into its ImageView. In
 * fullscreen mode the position is shifted by a cached candidate position and placed relative to
 * the root view. hide keeps the window for reuse, while dismissPopup drops it so the next preview
 * builds a new one.
 */
package app;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.main.R;

public class ExpressionPreviewPopup {

    private int popupWidth;

    private int popupHeight;

    private Context context;

    private KeyboardContainer anchorView;

    private PopupWindow popupWindow;

    private ImageView previewImage;

    /**
     * Extra distance added to the offset from the bottom, supplied by the creator; yOffset comes
     * from a dimension resource.
     */
    private int bottomMargin;
    private int yOffset;

    private KeyboardLayoutProvider previewSource;

    public ExpressionPreviewPopup(Context context, KeyboardContainer anchorView, int bottomMargin, KeyboardLayoutProvider previewSource) {
        this.context = context;
        this.anchorView = anchorView;
        popupWidth = context.getResources().getDimensionPixelSize(R.dimen.expression_preview_popup_window_width);
        popupHeight = context.getResources().getDimensionPixelSize(R.dimen.expression_preview_popup_window_height);
        yOffset = context.getResources().getDimensionPixelSize(R.dimen.expression_preview_popup_window_y_offset);
        this.bottomMargin = bottomMargin;
        this.previewSource = previewSource;
    }

    /**
     * The anchor argument only feeds the position; the popup is shown against the anchorView
     * field.
     */
    public void showPreview(String bitmapPath, View anchorView, boolean fileFromAssets) {
        Point point = calcPreviewPoint(anchorView);
        if (point == null) {
            Logging.e("ExpressionPreviewHandler", "Cannot show expression preview: invalid location to show PopupWindow");
            return;
        }

        if (Logging.isDebugLogging()) {
            Logging.d("ExpressionPreviewHandler", "showPreviewWindow: xOffset=" + point.x + ", yOffset=" + point.y);
        }

        showPreviewAt(bitmapPath, fileFromAssets, Gravity.LEFT | Gravity.BOTTOM, point.x, point.y);
    }

    /**
     * x and y are offsets for the given gravity, in the form PopupWindow.showAtLocation takes
     * them.
     */
    public void showPreviewAt(String bitmapPath, boolean fileFromAssets, int gravity, int x, int y) {
        // A popup cannot be attached to a window whose token is gone, so the preview is skipped
        // instead.
        if (!isParentAlive()) {
            if (Logging.isDebugLogging())
                Logging.e("ExpressionPreviewHandler", "Cannot show expression preview: parent view of PopupWindow is not alive.");
            return;
        }

        if (popupWindow == null) {
            createPopupWindow();
        }

        // Clear old preview bitmap first.
        if (previewImage != null) {
            // Cleared before the new load so the previous image does not stay visible while the
            // next one loads.
            previewImage.setImageDrawable(null);
        }

        // Dismissed first so the window is shown afresh at the new location.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }


        if (CandidatePosition.isFullscreenMode()) {//全屏模式下，弹出窗口跟随输入框移动
            if (previewSource != null && previewSource.getRootView() != null) {
                View rootView = previewSource.getRootView();
                Pair<Integer, Integer> pair = CandidatePosition.getCachedPosition(context);
                int width = DisplayUtils.getScreenWidth(context);
                int height = DisplayUtils.getScreenHeight(context);
                // x is shifted by the cached horizontal position and capped so the right edge
                // stays on screen. For example, cached 50, x 900, screen 1080 and popup 200 give
                // 950, which exceeds 880, so x becomes 880.
                x = (pair.first + x) > width - popupWidth ? width - popupWidth : pair.first + x;
                // y is rebuilt from the cached vertical position, the anchor field's height minus
                // the popup height, and the bottom-based y. Only when its negation exceeds the
                // screen height is it replaced by minus that height.
                y = -(pair.second + (anchorView.getHeight() - popupHeight) - y) > height ? -height : pair.second + (anchorView.getHeight() - popupHeight) - y;
                popupWindow.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP, x, y);
            }
        } else {
            popupWindow.showAtLocation(anchorView, gravity, x, y);
        }

        // Asset paths become an asset URI for the image loader; other paths are used as given.
        String loadUrl = fileFromAssets ? ImageLoader.forAssetsUri(bitmapPath) : bitmapPath;
        ImageLoader.getWrapper().loadDontAnimateWithSource(context, loadUrl, 0, previewImage);
    }

    public void hide() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * True only when the root view exists, is shown, and has a window token whose binder is still
     * alive; with no preview source the result is false.
     */
    private boolean isParentAlive() {
        if (previewSource != null) {
            View parentView = previewSource.getRootView();
            return parentView != null && parentView.isShown() && parentView.getWindowToken() != null && parentView.getWindowToken().isBinderAlive();
        }

        return false;
    }

    /**
     * Not touchable or focusable, so touches and input focus stay with the keyboard. Clipping is
     * off so the window may extend past its parent's bounds.
     */
    private void createPopupWindow() {
        popupWindow = new FixedPopupWindow(context);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popup_window_bg_white)));
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        previewImage = new ImageView(context);
        previewImage.setBackgroundResource(R.drawable.emoji_preview_background);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.DIP_10);
        previewImage.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(previewImage, params);
        popupWindow.setContentView(layout);
    }

    /**
     * Centres the popup over the anchor: left 200, width 100 and popup width 160 give x = 250 - 80
     * = 170. y is the distance from the anchor's top to the parent's bottom plus both offsets,
     * measured from the bottom edge with BOTTOM gravity.
     */
    private Point calcPreviewPoint(View anchorView) {
        // A detached anchor has no parent to measure from, so null is returned and no preview is
        // shown.
        if (anchorView == null || anchorView.getParent() == null) {
            return null;
        }

        int left = anchorView.getLeft();
        int width = anchorView.getWidth() / 2;
        int xOffset = (left + width) - popupWidth / 2;
        int y = anchorView.getTop();
        int yOffset = ((ViewGroup) anchorView.getParent()).getHeight() - y + this.yOffset + bottomMargin;
        return clampPreviewPoint(xOffset, yOffset);
    }

    /**
     * x is kept between 0 and screen width minus popup width. y is only capped from above so the
     * popup's top stays on screen; a negative y is left unchanged.
     */
    private Point clampPreviewPoint(int x, int y) {
        int width = DisplayUtils.getScreenWidth(context);
        if (x < 0) {
            x = 0;
        } else if (x + popupWidth > width) {
            x = width - popupWidth;
        }
        int height = DisplayUtils.getScreenHeight(context);
        if (y + popupHeight > height) {
            y = height - popupHeight;
        }
        return new Point(x, y);
    }


    /**
     * dispose view for popup window
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
