package com.iflytek.inputmethod.common.view.widget.interfaces;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * Told when an item of a list grid is clicked.
 */
public interface OnItemClickListener {

    void onItemClick(GridGroup group, Grid item, int position);
}
