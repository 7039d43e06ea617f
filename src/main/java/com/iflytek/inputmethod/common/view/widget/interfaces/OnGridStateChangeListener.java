package com.iflytek.inputmethod.common.view.widget.interfaces;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * Told when a grid is attached to or detached from its window, or its visibility changes.
 */
public interface OnGridStateChangeListener {

    void onAttachedToWindow(Grid grid);

    void onDetachedFromWindow(Grid grid);

    void onGridVisibilityChanged(Grid grid, int visibility);

    void onWindowVisibilityChanged(Grid grid, int visibility);
}
