/*
 * Wraps a content adapter for a CellGrid and puts one header row before it. The first
 * getColumnSpan() positions are header cells, and every later position is shifted down by that
 * span and handed to the content adapter. Header cells get a plain Grid, a measured size of zero
 * width by headerHeight, and the bounds they are laid out in. A ContentObserver2 registered on the
 * content adapter passes its changes on. With no content adapter the grid reports no positions and
 * no types.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.CellGrid;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;
import com.iflytek.inputmethod.common.view.widget.interfaces.DataSetObserver;

public class HeaderGridAdapter extends BaseAdapter {
    private Context context;
    private BaseAdapter contentAdapter;
    private CellGrid grid;
    private int headerHeight;

    private DataSetObserver observer = new ContentObserver2(this);

    public HeaderGridAdapter(Context context, CellGrid grid) {
        this.context = context;
        this.grid = grid;
    }

    /**
     * Moves the observer from the old adapter to the new one, so only changes from the current
     * adapter reach this grid; passing null leaves the grid empty.
     */
    public void setContentAdapter(BaseAdapter adapter) {
        if (contentAdapter != null) {
            contentAdapter.unregisterDataSetObserver(observer);
        }
        contentAdapter = adapter;
        if (contentAdapter != null) {
            contentAdapter.registerDataSetObserver(observer);
        }
        notifyDataSetChanged();
    }

    /**
     * Non-positive heights are ignored and the previous value is kept, which is 0 until a positive
     * height is first set.
     */
    public void setHeaderHeight(int headerHeight) {
        if (headerHeight > 0) {
            this.headerHeight = headerHeight;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: 10 content items in a 3-column grid give 13 positions, with positions 0 to 2
        // forming the header row.
        return (contentAdapter == null) ? 0 : contentAdapter.getCount() + grid.getColumnSpan();
    }

    @Override
    public void measureChild(int position, Grid child, int widthMeasureSpec, int heightMeasureSpec) {
        if (isHeaderPosition(position)) {
            child.setMeasuredDimens(0, headerHeight);
        } else {
            if (contentAdapter != null) {
                contentAdapter.measureChild(position - grid.getColumnSpan(), child, widthMeasureSpec, heightMeasureSpec);

            }

        }
    }

    @Override
    public Grid getGrid(int position, Grid child, GridGroup parent) {
        Grid result = null;
        if (isHeaderPosition(position)) {
            if (child == null) {
                result = new Grid(context);
            } else {
                result = child;
            }
        } else {
            if (contentAdapter != null) {
                result = contentAdapter.getGrid(position - grid.getColumnSpan(), child, parent);
            }

        }
        return result;
    }

    @Override
    public void layoutChild(int position, Grid child, int l, int t, int r, int b) {
        if (isHeaderPosition(position)) {
            child.setBounds(l, t, r, b);

        } else {
            if (contentAdapter != null) {
                contentAdapter.layoutChild(position - grid.getColumnSpan(), child, l, t, r, b);
            }

        }
    }

    @Override
    public int getGridTypeCount() {
        return (contentAdapter == null) ? 0 : contentAdapter.getGridTypeCount() + 1;
    }

    @Override
    public int getItemGridType(int position) {
        int result = 0;
        if (contentAdapter == null) {
            return result;
        } else if (isHeaderPosition(position)) {
            // The header type equals the content adapter's type count, one past its highest type
            // index, which matches the +1 in getGridTypeCount.
            result = contentAdapter.getGridTypeCount();
        } else {
            result = contentAdapter.getItemGridType(position - grid.getColumnSpan());
        }
        return result;
    }

    private boolean isHeaderPosition(int position) {

        // True only for the first row of positions; negative positions are not header cells and
        // fall through to the content adapter.
        return position >= 0 && position < grid.getColumnSpan();
    }


}
