package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public interface DrawableCallback {

    /**
     * The drawable is delivered through the callback, not returned.
     */
    void loadDrawable(String str, boolean flag, ResultCallback7<AbsDrawable> callback);
}
