/*
 * Supplies one AnchorView cell per label for StringGridView, reusing a recycled cell when one is
 * passed in. Each new cell gets the view's key background, a MultiColorTextDrawable merged from
 * its key foreground, and a CellLabel. Every call then sets the label's text and the drawable's
 * text and size. layoutChild places the cell and insets its text rect by the view's child padding.
 */
package app;

import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;

public class StringGridAdapter extends BaseAdapter {

    /**
     * Context, padding and key drawables are read from this view's fields.
     */
    final StringGridView grid;
    
    private String[] labels;

    public StringGridAdapter(StringGridView view, String[] labels) {
        this.grid = view;
        this.labels = labels;
    }
    
    @Override
    public void layoutChild(int direction, Grid child, int left, int top, int right, int bottom) {
        // The cast holds only for cells that getGrid created.
        AnchorView anchor = (AnchorView) child;
        anchor.setBounds(left, top, right, bottom);
        // For example, bounds (0,0,100,60) with a padding of 4 on every side give a text rect of
        // (4,4,96,56).
        anchor.getPair(0).first.set(left + grid.mChildPadding.left, top + grid.mChildPadding.top, right - grid.mChildPadding.right, bottom - grid.mChildPadding.bottom);
    }
    
    @Override
    public int getCount() {
        // Null labels count as an empty grid.
        return labels == null ? 0 : labels.length;
    }
    
    @Override
    public Grid getGrid(int position, Grid recycle, GridGroup group) {
        AnchorView anchor;
        TextDrawable textDrawable;
        if (recycle != null) {
            // A recycled cell already has its pair and label, so only its text and size are
            // refreshed below.
            anchor = (AnchorView) recycle;
        } else {
            anchor = new AnchorView(grid.mContext);
            anchor.setBackground(grid.mKeyBackground);
            MultiColorTextDrawable drawable = new MultiColorTextDrawable();
            drawable.merge(grid.mKeyForeground, true);
            anchor.addPair(new Pair<Rect, AbsDrawable>(new Rect(), drawable));
            anchor.setLabel(0, new CellLabel());
        }
        textDrawable = (TextDrawable) anchor.getPair(0).second;
        textDrawable.setTextSize(grid.mKeyForeground.getScaleTextSize());
        textDrawable.setText(labels[position]);
        CellLabel label = anchor.getLabel(0);
        if (label == null) {
            label = new CellLabel();
        }
        label.setIndex(0);
        label.setText(labels[position]);
        return anchor;
    }
}
