package com.iflytek.inputmethod.common.view.widget.interfaces;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * Told which item of a list grid has the (key navigation) focus.
 */
public interface OnItemFocusChangeListener {

    void onItemFocus(GridGroup group, Grid item, int position);
}
