/*
 * Feeds the items of a HorizontalMenuBar into its grid as AnchorView cells, using the bar's
 * context, key drawables, spacing, pressed state and selected position. getGrid builds each cell
 * once, adding a text drawable first and the bar's background second. On every call it then
 * refreshes the cell's text, tag, selection and highlight. layoutChild places the text over the
 * whole cell and insets the background by the spacing, so the outer ends and either the top or the
 * bottom show a gap depending on the pressed state.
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

import java.util.ArrayList;

public class MenuItemAdapter extends BaseAdapter {
    final HorizontalMenuBar style;
    /**
     * Stays null until assigned from outside; getCount reports zero while it is null.
     */
    ArrayList<ExtraItem> items;
    AbsDrawable highlightDrawable; 
    public MenuItemAdapter(HorizontalMenuBar style) {
        super();
        this.style = style;
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public Grid getGrid(int position, Grid child, GridGroup parent) {
        AnchorView result;
        // A recycled child is expected to be an AnchorView built below, so it already carries both
        // drawable pairs.
        if (child != null) {
            result = (AnchorView) child;
        } else {
            result = new AnchorView(style.mContext);
            // Each cell gets its own text drawable, merged from the bar's key foreground, because
            // its text is set per cell; the background drawable is the bar's shared instance.
            MultiColorTextDrawable foreground = new MultiColorTextDrawable();
            foreground.merge(style.mKeyForeground, true);
            result.addPair(new Pair<Rect, AbsDrawable>(new Rect(), foreground));
            result.setOnGridTouchEventListener(style);
            result.addPair(new Pair<Rect, AbsDrawable>(new Rect(), style.mKeyBackground));
        }
        ExtraItem item = items.get(position);
        Pair<Rect, AbsDrawable> textPair = result.getTextPair();
        TextDrawable d = (TextDrawable) textPair.second;
        d.setTextSize(style.mKeyForeground.getScaleTextSize());
        d.setText(item.getName());
        result.setTag(position);
        if (position == style.selectedPosition) {
            result.setSelected(true);
        } else {
            result.setSelected(false);
        }
        // Only selectable items show highlightDrawable; the others get a null highlight, so a
        // recycled cell does not keep a stale one.
        if (item.isSelectable()) {
            result.setHighlightDrawable(highlightDrawable);
        } else {
            result.setHighlightDrawable((AbsDrawable) null);
        }
        return result;
    }

    @Override
    public void layoutChild(int position, Grid child, int l, int t, int r, int b) {
        AnchorView view = (AnchorView) child;
        view.setBounds(l, t, r, b);
        view.getPair(0).first.set(l, t, r, b);
        Pair<Rect, AbsDrawable> p = view.getPair(1);
        // Example with spacing 4 and cell (0,0,100,50) at position 0: pressed gives background
        // (4,4,100,50), unpressed gives (4,0,100,46). The first cell is inset on the left and the
        // last on the right, and a single cell takes only the position-0 branch.
        if (style.pressed) {
            if (position == 0) {
                p.first.set(l + style.spacing, t + style.spacing, r, b);
            } else if (position == getCount() - 1) {
                p.first.set(l, t + style.spacing, r - style.spacing, b);
            } else {
                p.first.set(l, t + style.spacing, r, b);
            }
        } else {
            if (position == 0) {
                p.first.set(l + style.spacing, t, r, b - style.spacing);
            } else if (position == getCount() - 1) {
                p.first.set(l, t, r - style.spacing, b - style.spacing);
            } else {
                p.first.set(l, t, r, b - style.spacing);
            }
        }
        view.updateLayout();
    }

}
