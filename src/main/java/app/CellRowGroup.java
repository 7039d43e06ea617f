/*
 * Lays out one horizontal row of equal cell rectangles centred in the group's bounds and draws the
 * key background into each. The cell at selectedIndex is drawn in a different state from the
 * others. The size and spacing setters request a new layout only when a value actually changes.
 * layout() first fits the rectangle list to cellCount and then recomputes each position, and
 * touchEvent always returns false.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.ArrayList;
import java.util.List;

public class CellRowGroup extends GridGroup {

	/**
	 * One rectangle per cell, reused across layouts; layout() grows or shrinks the list to
	 * cellCount before positioning.
	 */
	private List<Rect> cellRects;
	private int cellWidth;
	private int cellHeight;
	private int cellCount;
	private int cellSpacing;
	private int selectedIndex;

	public CellRowGroup(Context context) {
		super(context);
		cellRects = new ArrayList<Rect>();
	}

	public void setCellSize(int width, int height) {
		if(cellWidth != width || cellHeight != height) {
			cellWidth = width;
			cellHeight = height;
			requestLayout();
		}
	}
	
	@Override
	public void setKeyBackground(AbsDrawable drawable) {
		if(drawable != mKeyBackground) {
			mKeyBackground = drawable;
			setCellSize(mKeyBackground.getIntrinsicWidth(), mKeyBackground.getIntrinsicHeight());
			// Spacing follows the background width: a 20-pixel-wide drawable gives 20-pixel cells
			// with 30 pixels between them.
			setCellSpacing((int) (mKeyBackground.getIntrinsicWidth() * 1.5f));
			invalidate();
		}
	}
	
	public void setCellSpacing(int cellSpacing) {
		if(this.cellSpacing != cellSpacing) {
			this.cellSpacing = cellSpacing;
			requestLayout();
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		int size = cellRects.size();
		for(int i = 0; i < size; i++) {
			// The cell at selectedIndex is drawn with state 3 and every other cell with state 0.
			if(i == selectedIndex) {
				drawContent(canvas, cellRects.get(i), mKeyBackground, 3);
			} else {
				drawContent(canvas, cellRects.get(i), mKeyBackground, 0);
			}
		}
	}
	
	@Override
	public boolean touchEvent(MotionEvent me) {
		return false;
	}

	@Override
	public void layout() {
		super.layout();
		int count = cellRects.size();
		if(count > cellCount) {
			for(int i = cellCount; i < count; i++) {
				cellRects.remove(cellRects.size() - 1);
			}
		}else {
			for(int i = count; i < cellCount; i++) {
				cellRects.add(new Rect());
			}
		}
		
		// Example: 3 cells 20 wide with spacing 30 give 3*20 + 2*30 = 120, so in a 200-wide group
		// at mX 0 the first cell starts at x 40 and the next at 90.
		int allWidth = cellWidth * cellCount + (cellCount - 1) * cellSpacing;
		int startY = mY + (mHeight - cellHeight) / 2;
		int startX = mX + (mWidth - allWidth) / 2;
		for(int i = 0; i < cellCount; i++) {
			cellRects.get(i).set(startX, startY, startX + cellWidth, startY + cellHeight);
			startX += cellWidth + cellSpacing;
		}
	}
}
