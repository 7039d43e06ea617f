/*
 * Lets a caller register a list-grid scroll listener and jump to a position.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.interfaces.OnListGridScrollListener;

/**
 * Scroll controller.
 *
 */
public interface ScrollHost {
    void setScrollListener(OnListGridScrollListener listener);
    void scrollToPosition(int position);
}
