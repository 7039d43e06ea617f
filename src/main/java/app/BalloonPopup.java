package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;

/**
 * The balloon shown over a key or candidate of the keyboard: a popup that takes no touches and no
 * input, placed at a location given relative to its anchor (the keyboard container), and shown,
 * moved or hidden after a delay in milliseconds (0 for at once). A newer request replaces a
 * pending one.
 */
public class BalloonPopup extends FixedPopupWindow {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int[] anchorLocation = new int[2];
    private View anchor;
    private Runnable pending;

    public BalloonPopup(Context context, KeyboardLayoutProvider displayInfo) {
        super(context);
        setTouchable(false);
        setFocusable(false);
        setClippingEnabled(false);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public View getAnchor() {
        return anchor;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void delayedShow(long delay, int[] location, final int width, final int height, final boolean animate) {
        final int x = location[0];
        final int y = location[1];
        post(delay, new Runnable() {
            @Override
            public void run() {
                if (anchor == null || anchor.getWindowToken() == null) {
                    return;
                }
                setAnimationStyle(animate ? -1 : 0);
                setWidth(width);
                setHeight(height);
                anchor.getLocationInWindow(anchorLocation);
                showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, anchorLocation[0] + x, anchorLocation[1] + y);
            }
        });
    }

    public void delayedUpdate(long delay, int[] location, final int width, final int height) {
        final int x = location[0];
        final int y = location[1];
        post(delay, new Runnable() {
            @Override
            public void run() {
                if (anchor == null || !isShowing()) {
                    return;
                }
                anchor.getLocationInWindow(anchorLocation);
                update(anchorLocation[0] + x, anchorLocation[1] + y, width, height);
            }
        });
    }

    /**
     * Hides the balloon after the delay.
     */
    public void dismiss(int delay) {
        post(delay, new Runnable() {
            @Override
            public void run() {
                BalloonPopup.super.dismiss();
            }
        });
    }

    /**
     * Hides the balloon at once and drops a pending show or move.
     */
    @Override
    public void dismiss() {
        cancelPending();
        super.dismiss();
    }

    private void post(long delay, Runnable action) {
        cancelPending();
        if (delay <= 0) {
            action.run();
        } else {
            pending = action;
            handler.postDelayed(action, delay);
        }
    }

    private void cancelPending() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
