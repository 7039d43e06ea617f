/*
 * Shows a horizontal row of cells, one per character of keyText, with a highlight drawn beneath
 * the selected cell. The highlight can be pushed sideways by a scroll offset. layout() puts the
 * highlight back under the selected cell, and setScrollOffset moves it and repaints only the area
 * it covered before and after the move. StrokeGridAdapter reads keyText and selectedIndex to build
 * and mark the cells.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;

public class StrokePreviewGrid extends HorizontalListGrid<StrokeGridAdapter> {
    String keyText;
    int selectedIndex;
    /**
     * The highlight rectangle, paired with the same drawable that is set as the key background.
     */
    private Pair<Rect, AbsDrawable> highlightPair = new Pair(new Rect(), null);
    /**
     * This is the offset after clamping, so getScrollOffset may return less than was passed in.
     */
    private int scrollOffset;

    public StrokePreviewGrid(Context context) {
        super(context);
        this.setAdapter(new StrokeGridAdapter(this));
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setKeyText(String text) {
        if (!StringUtils.isEquals(this.keyText, text)) {
            this.keyText = text;
            // There is one column per character, and the adapter is told to rebuild its cells only
            // when the text has actually changed.
            this.setColumnSpan(this.keyText != null ? this.keyText.length() : 0);
            this.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setKeyBackground(AbsDrawable d) {
        super.setKeyBackground(d);
        this.highlightPair.second = d;
    }

    @Override
    public void layout() {
        super.layout();
        // Each layout pass resets the offset to 0 without invalidating, because the whole view is
        // redrawn after a layout anyway.
        this.layoutHighlight(0, false);
    }

    public void setScrollOffset(int offset) {
        this.layoutHighlight(offset, true);
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    // moves the highlight under the selected cell, shifted by at most half a cell width and kept inside the padding
    private void layoutHighlight(int offset, boolean smooth) {
        this.scrollOffset = offset;
        Grid cell = this.getChildAt(this.selectedIndex);
        int width = cell.getWidth();
        // The offset is clamped to half a cell width. With a width of 80, an offset of 100 becomes
        // 40, and an offset of -100 becomes -40.
        this.scrollOffset = Math.max(this.scrollOffset, -width / 2);
        this.scrollOffset = Math.min(this.scrollOffset, width / 2);
        int scroll = this.scrollOffset;
        // With a cell left of 200 and an offset of 40 the highlight starts at 240, but it is then
        // limited to between the inner left edge and the inner right edge minus one cell width.
        int anchorLeft = Math.min(Math.max(cell.getLeft() + scroll, this.getLeft() + this.getPaddingLeft()), this.getRight() - this.getPaddingRight() - width);
        int anchorTop = this.getTop() + this.getPaddingTop();
        int anchorRight = anchorLeft + width;
        int anchorBottom = this.getBottom() - this.getPaddingBottom();
        Rect anchor = this.highlightPair.first;
        if (anchor.left != anchorLeft || anchor.top != anchorTop || anchor.right != anchorRight || anchor.bottom != anchorBottom) {
            // Invalidating the union of the old and new rectangles repaints both the place the
            // highlight left and the place it moved to.
            if (smooth) {
                Grid.mTmpInvalRect.set(anchor);
                Grid.mTmpInvalRect.union(anchorLeft, anchorTop, anchorRight, anchorBottom);
                this.invalidate(Grid.mTmpInvalRect);
            }

            anchor.set(anchorLeft, anchorTop, anchorRight, anchorBottom);
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The highlight is drawn before the children, so it appears beneath the cells.
        this.drawHighlight(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawHighlight(Canvas canvas) {
        this.drawContent(canvas, this.highlightPair.first, this.highlightPair.second, 3);
    }

    public void setSelectedIndex(int index) {
        if (this.selectedIndex != index) {
            // Child positions are relative to the first visible position. Cells that are off
            // screen come back as null and are skipped, and the adapter marks them correctly when
            // they are built.
            AnchorView oldCell = (AnchorView) this.getChildAt(this.selectedIndex - this.getFirstPosition());
            if (oldCell != null) {
                oldCell.setHighlighted(false);
            }

            this.selectedIndex = index;
            AnchorView newCell = (AnchorView) this.getChildAt(this.selectedIndex - this.getFirstPosition());
            if (newCell != null) {
                newCell.setHighlighted(true);
            }

        }
    }
}
