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
}
