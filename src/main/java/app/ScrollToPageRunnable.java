/*
 * Performs a posted scroll of a MenuCellArea to the row holding a given item index. It sets
 * scrollState to 1, so touches stay blocked until the fling ends.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.Grid;

class ScrollToPageRunnable implements Runnable {
	final MenuCellArea menuArea;
	final int position;

	ScrollToPageRunnable(MenuCellArea menuArea, int position) {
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
		// Example: index 9 with 4 columns lies in row 2, so the area scrolls two rows, each row
		// being column height plus vertical spacing plus child margin height.
		int offset = (position / menuArea.getColumnSpan()) * pageHeight;
		menuArea.smoothScrollBy(offset, 1000, false);
	}
	
}
