/*
 * Adds horizontal gaps around smart cards: the first card gets the outer margin on its left, the
 * last gets it on its right, and every other card gets the inner spacing on its right.
 */
package app;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.support.v7.widget.RecyclerView.State;
import android.view.View;

public class SmartCardItemDecoration extends RecyclerView.ItemDecoration {
    private int itemCount;
    private int itemSpacing;
    private int edgeSpacing;

    SmartCardItemDecoration(int edgeSpacing, int itemSpacing, int itemCount) {
        this.itemSpacing = itemSpacing;
        this.edgeSpacing = edgeSpacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0) {
            rect.left = this.edgeSpacing;
        }
        // itemCount is fixed at construction; with three cards, position 2 takes the edge spacing
        // and positions 0 and 1 take the item spacing.
        if (parent.getChildAdapterPosition(view) == this.itemCount - 1) {
            rect.right = this.edgeSpacing;
        } else {
            rect.right = this.itemSpacing;
        }
    }
}
