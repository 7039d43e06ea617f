package com.iflytek.common.util.display;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the app. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static Toast show(Context context, CharSequence text, boolean longDuration) {
        Toast toast = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast show(Context context, int resId, boolean longDuration) {
        return show(context, context.getString(resId), longDuration);
    }

    /**
     * Shows the text in the given toast, so that a new tip replaces the one on screen; a new
     * toast when none is given. Gives the toast shown.
     */
    public static Toast showToastTip(Context context, Toast toast, CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
        return toast;
    }

    public static Toast showToastTip(Context context, Toast toast, int resId) {
        return showToastTip(context, toast, context.getString(resId));
    }
}
