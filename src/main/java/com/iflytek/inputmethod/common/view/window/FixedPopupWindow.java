package com.iflytek.inputmethod.common.view.window;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.iflytek.common.util.log.Logging;

/**
 * A PopupWindow that does not bring the input method down when the window it is shown over has
 * gone (the token is invalid by then): with catch-exception on, such failures are logged.
 */
public class FixedPopupWindow extends PopupWindow {

    private static final String TAG = "FixedPopupWindow";

    private boolean mCatchException = true;

    public FixedPopupWindow(Context context) {
        super(context);
    }

    public FixedPopupWindow(View contentView) {
        super(contentView);
    }

    public FixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public FixedPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void setCatchException(boolean catchException) {
        mCatchException = catchException;
    }

    /** Whether the popup is showing over a view that is still attached. */
    public boolean isActive() {
        View v = getContentView();
        return isShowing() && v != null && v.getWindowToken() != null;
    }

    /** Lays the popup out again at its current place and size. */
    public void refresh() {
        if (isShowing()) {
            try {
                update();
            } catch (IllegalArgumentException | IllegalStateException e) {
                handle(e);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            handle(e);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        try {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            handle(e);
        }
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        try {
            super.update(x, y, width, height, force);
        } catch (IllegalArgumentException | IllegalStateException e) {
            handle(e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException | IllegalStateException e) {
            handle(e);
        }
    }

    private void handle(RuntimeException e) {
        if (!mCatchException) {
            throw e;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "popup window failed: " + e);
        }
    }
}
