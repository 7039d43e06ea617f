package app;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * One pager page: type, item list slice and the grid built for it.
 */
class PageItem {
	int type;
	int listIndex;
	int start;
	int count;
	Grid grid;
}
