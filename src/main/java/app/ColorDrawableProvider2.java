package app;

import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;

/**
 * Loads color data for a skin id, exposes a MultiColorDrawable and must be released.
 */
public interface ColorDrawableProvider2 {
    void loadColor(int skinId, boolean flag, DataObserver<FontItem> callback);
    void release();
    MultiColorDrawable getDrawable();
    void refresh();
}
