/*
 * Contract for tracking which item holds focus: it reports the focus index and first or last
 * position, tells whether an index may take focus, and takes a focus-change listener.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;

/**
 * The controller about items focus.
 *
 */
public interface FocusNavigator {
    void setFocusListener(OnItemFocusChangeListener listener);
    boolean isFirstFocus();
    boolean canFocusAt(int index);
    boolean isLastFocus();
    boolean canFocusTo(int expectIndex);
    int getFocusIndex();
}
