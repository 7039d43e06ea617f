package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * The logo menu as the menu views ask for it: the entries of a menu type, filtered for the
 * current input state, and the logo drawn for it.
 */
public interface MenuLoader {

    /** The filtered menu of the type arrives through the callback. */
    void loadMenu(int type, DataCallback2<MenuConfig> callback);

    AbsDrawable getLogo();
}
