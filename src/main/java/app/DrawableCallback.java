package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public interface DrawableCallback {

    /**
     * The drawable is delivered through ItemLoadCallback, not returned.
     */
    void loadDrawable(String str, boolean flag, ItemLoadCallback<AbsDrawable> callback);
}
