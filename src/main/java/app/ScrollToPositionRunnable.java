/*
 * Performs a posted scroll of a MenuCellArea to the row holding the item matched by id, with
 * scrollState 1 blocking touches until the fling ends.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.Grid;

class ScrollToPositionRunnable implements Runnable {
	final MenuCellArea menuArea;
	final int position;

	ScrollToPositionRunnable(MenuCellArea menuArea, int position) {
		this.menuArea = menuArea;
		this.position = position;
	}

	@Override
	public void run() {
		menuArea.scrollState = 1;
		menuArea.getChildMargin(Grid.mTmpInvalRect);
		int pageHeight = menuArea.getColumnHeight()
				+ menuArea.getVerticalSpacing()
				+ Grid.mTmpInvalRect.height();
		// Example: index 3 with 4 columns is row 0, so the offset is 0, and the next touch finds
		// no fling and resets scrollState to 2.
		int offset = (position / menuArea.getColumnSpan()) * pageHeight;
		menuArea.smoothScrollBy(offset, 1000, false);
	}
}
