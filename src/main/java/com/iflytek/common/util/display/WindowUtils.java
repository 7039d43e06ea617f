package com.iflytek.common.util.display;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/** Popup window placement helpers. */
public final class WindowUtils {

    private WindowUtils() {
    }

    /** The view is attached to a live window and shown. */
    public static boolean checkViewAlive(View view) {
        return view != null && view.getWindowToken() != null && view.getWindowToken().isBinderAlive()
                && view.isShown();
    }

    /**
     * Fills out with the place, in the anchor's window, for a popup shown with the gravity:
     * the anchor's left (or right, or horizontal centre) and top (or bottom) edge, moved by
     * the offsets.
     */
    public static void getWindowLocation(View anchor, int[] out, int gravity, int xOffset, int yOffset) {
        if (anchor == null || out == null || out.length < 2) {
            return;
        }
        anchor.getLocationInWindow(out);
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == Gravity.RIGHT) {
            out[0] += anchor.getWidth();
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            out[0] += anchor.getWidth() / 2;
        }
        if (vertical == Gravity.BOTTOM) {
            out[1] += anchor.getHeight();
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            out[1] += anchor.getHeight() / 2;
        }
        out[0] += xOffset;
        out[1] += yOffset;
    }

    /** A popup of the input method never takes the input method itself. */
    public static void adaptWindowAttribute(PopupWindow popupWindow, String editorPackage) {
        if (popupWindow == null) {
            return;
        }
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
