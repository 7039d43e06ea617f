package com.iflytek.inputmethod.common.view.widget.interfaces;

import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * Gets the touch events of a grid before the grid itself.
 */
public interface OnGridTouchEventListener {

    boolean onTouchEvent(Grid grid, MotionEvent event);
}
