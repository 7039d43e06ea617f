package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.AdapterGrid;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;

/**
 * A key area of a layout (type 13): its keys are the grids GridLayoutConfig adds, each placed by
 * its own bounds, so laying out keeps them instead of filling items from an adapter. Touches go
 * to the key under the finger; edges and dividers are drawn as for any adapter grid.
 */
public class BasicGrid extends AdapterGrid<BaseAdapter> {

    public BasicGrid(Context context) {
        super(context);
        setDispatchEventToChild(true);
    }

    @Override
    public void layoutChildren() {
        if (mAdapter != null) {
            super.layoutChildren();
            return;
        }
        for (int i = 0; i < mGrids.size(); i++) {
            mGrids.get(i).layout();
        }
    }

    /**
     * Keys are added, not made by an adapter, so there is nothing to fill.
     */
    @Override
    protected void fillItems() {
    }

    /**
     * The bottom of the lowest key, relative to this grid's top.
     */
    protected int getContentHeight() {
        int bottom = 0;
        for (int i = 0; i < mGrids.size(); i++) {
            Grid g = mGrids.get(i);
            bottom = Math.max(bottom, g.getBottom() + mScrollY - mY);
        }
        return bottom;
    }
}
