/*
 * Shows a keyboard-sized waiting overlay with a spinning image over the keyboard area.
 * attachToView and bindData must both run before show, which needs the anchor and the layout
 * provider. show builds the window, inflated content and rotation animation when missing, starts
 * the spin, and hands the popup to the PopupController at the anchor's position, moved down by the
 * popup height when the anchor is a KeyboardContainer. onDismiss stops the animation and drops all
 * built objects, so the next show rebuilds them.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.main.R;

public class SkinChangeWaitPopup implements PopupWindow.OnDismissListener, PopupCallback {

    private Context context;
    private KeyboardLayoutProvider sizeProvider;
    private PopupController popupManager;

    private PopupWindow popup;
    private ViewGroup anchorView;
    private View contentView;
    private ImageView loadingImage;
    private Animation rotateAnimation;

    public SkinChangeWaitPopup(Context context, PopupController popupManager) {
        this.context = context;
        this.popupManager = popupManager;
    }

    @Override
    public void onDismiss() {
        // loadingImage is non-null whenever the animation exists, because both are created in
        // createWindow and cleared together here.
        if (rotateAnimation != null) {
            loadingImage.clearAnimation();
        }
        popup = null;
        contentView = null;
        loadingImage = null;
        rotateAnimation = null;
    }

    @Override
    public void attachToView(ViewGroup anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Keeps only the layout provider, which createWindow reads for the window size.
     */
    public void bindData(
            final KeyActionListener keyActionListener,
            final KeyboardLayoutProvider sizeProvider,
            final ImeStateAccessor inputState) {
        this.sizeProvider = sizeProvider;
    }

    public void show() {
        createWindow();

        int[] location = new int[2];
        WindowUtils.getWindowLocation(anchorView, location, Gravity.TOP | Gravity.LEFT, 0, 0);
        // Example: an anchor at y 300 with a container popup height of 120 places the window at y
        // 420.
        if (anchorView instanceof KeyboardContainer) {
            final KeyboardContainer container = (KeyboardContainer) anchorView;
            int height = container.getPopupHeight();
            location[1] += height;
        }
        popupManager.showPopupAtLocation(anchorView, popup, 13, Gravity.TOP | Gravity.LEFT, location[0], location[1], this);
    }

    private void createWindow() {
        if (popup == null) {
            popup = new FixedPopupWindow(context);
            // This wrap-content size is replaced below by the keyboard size on every call.
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popup.setFocusable(false);
            popup.setOutsideTouchable(true);
            popup.setClippingEnabled(false);
            popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        }

        // Content is reinflated only after onDismiss cleared it, so repeated shows reuse the same
        // view.
        if (contentView == null || loadingImage == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.skin_change_wait, null);
            loadingImage = (ImageView) contentView.findViewById(R.id.skin_change_wait_imageview);
        }

        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.imageview_rotate);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }

        // Sized from the current keyboard on every show, so a layout change between shows is
        // picked up.
        popup.setWidth(sizeProvider.getKeyboardWidth());
        popup.setHeight(sizeProvider.getKeyboardHeight());

        popup.setContentView(contentView);

        // Restarts the spin on each show.
        if (rotateAnimation != null) {
            loadingImage.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onPopupData(int id, Object data) {

    }

    @Override
    public void onPopupAction(int id) {
        show();
    }

    @Override
    public void onPopupFocusChanged(boolean hasFocus) {

    }
}
