package app;

import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;

public interface ColorDrawableProvider {
    MultiColorDrawable getDrawable();

    /**
     * The font result for the key is delivered through the callback.
     */
    void loadFont(int key, DataCallback2<MenuConfig> callback);

    /**
     * Drops what was built for the current theme, so the next request builds it again.
     */
    void clearCache();
}
