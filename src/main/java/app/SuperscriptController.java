package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * 角标控制
 */
public interface SuperscriptController {
    boolean isSupported(int type);

    boolean isEnabled();
    void setEnabled(boolean enabled);
    int getStyle();
    void setStyle(int style);
    /**
     * The type argument selects which drawable is returned.
     */
    AbsDrawable getDrawable(int type);

    /**
     * One-shot request to scroll the menu to the first selectable item on its next load.
     */
    boolean isScrollToSelectable();
    void setScrollToSelectable(boolean scroll);
    /**
     * One-shot request to scroll the menu to the item with this id on its next load; 0 means none.
     */
    int getScrollTargetId();
    void setScrollTargetId(int id);
}
