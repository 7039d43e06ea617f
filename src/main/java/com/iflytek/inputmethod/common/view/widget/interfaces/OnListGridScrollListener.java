package com.iflytek.inputmethod.common.view.widget.interfaces;

/**
 * Told when a list grid scrolls: the first visible position, how many are visible, and the
 * item count.
 */
public interface OnListGridScrollListener {

    void onScroll(int firstPosition, int visibleCount, int totalCount);
}
