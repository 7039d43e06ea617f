/*
 * Supplies the cells of StrokePreviewGrid, one cell per character of the owner's keyText. Each
 * cell is an AnchorView whose content pair holds a text drawable styled with the owner's key
 * foreground. The cell is highlighted when its index equals the owner's selectedIndex, so this
 * class reads the owner's package-private fields directly.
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

class StrokeGridAdapter extends BaseAdapter {
    final StrokePreviewGrid owner;

    StrokeGridAdapter(StrokePreviewGrid owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void layoutChild(int index, Grid key, int left, int top, int right, int bottom) {
        // The content rectangle is given the same bounds as the cell, so the character's drawable
        // fills the whole cell.
        AnchorView view = (AnchorView) key;
        view.setBounds(left, top, right, bottom);
        view.getContentPair().first.set(left, top, right, bottom);
    }

    @Override
    public int getCount() {
        // A null keyText gives zero cells, so getGrid is never asked for an index while keyText is
        // null.
        return this.owner.keyText != null ? this.owner.keyText.length() : 0;
    }

    @Override
    public Grid getGrid(int index, Grid key, GridGroup parent) {
        AnchorView anchor;
        if (key != null) {
            anchor = (AnchorView) key;
        } else {
            anchor = new AnchorView(this.owner.getContext());
            anchor.setOnGridTouchEventListener(null);
            MultiColorTextDrawable drawable = new MultiColorTextDrawable();
            anchor.setContentPair(new Pair<Rect, AbsDrawable>(new Rect(), drawable));
        }

        // A reused cell is restyled and relabelled on every call, so recycled cells never keep an
        // old character or style.
        TextDrawable textDrawable = (TextDrawable) anchor.getContentPair().second;
        textDrawable.merge(this.owner.mKeyForeground, true);
        textDrawable.setText(String.valueOf(this.owner.keyText.charAt(index)));
        // index is the position in keyText, the same numbering that setSelectedIndex uses for
        // selectedIndex.
        anchor.setHighlighted(index == this.owner.selectedIndex);
        return anchor;
    }
}
