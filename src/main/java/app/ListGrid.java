package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * A vertical list of keys (type 12), such as the symbol column beside a nine-key pad: keys that
 * do not fit are reached by dragging the list up and down.
 */
public class ListGrid extends BasicGrid {

    public ListGrid(Context context) {
        super(context);
    }

    @Override
    protected int getScrollRangeY() {
        return Math.max(0, getContentHeight() + mPadding.bottom - mHeight);
    }

    @Override
    protected boolean trackMotionScroll(int deltaX, int deltaY) {
        int newY = Math.max(0, Math.min(getScrollRangeY(), mScrollY - deltaY));
        if (newY == mScrollY) {
            return false;
        }
        int dy = mScrollY - newY;
        mScrollY = newY;
        for (int i = 0; i < mGrids.size(); i++) {
            Grid g = mGrids.get(i);
            g.setLocationBy(0, dy);
        }
        invalidate();
        return true;
    }
}
