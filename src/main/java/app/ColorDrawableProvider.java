package app;

import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;

/**
 * The logo menu's data module (slot 6 of BusinessHub): the menus of the current theme and the
 * multi-colour drawable their entries are drawn with.
 */
public interface ColorDrawableProvider {
    MultiColorDrawable getDrawable();

    /**
     * The menu of the type; the answer comes through the callback, with the candidate state
     * passed back as given.
     */
    void loadMenu(int type, boolean candidateOpen, DataCallback2<MenuConfig> callback);

    /**
     * Drops what was built for the current theme, so the next request builds it again.
     */
    void clearCache();

    default MultiColorDrawable getColorDrawable() {
        return getDrawable();
    }
}
