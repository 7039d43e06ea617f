/*
 * Horizontal list grid that shows guide menu items through a GuideAdapter, one column per item,
 * and positions each cell's icon slot.
 */
package app;

import android.graphics.Rect;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;

import java.util.List;

public class HorizontalGuideBar extends HorizontalListGrid<GuideAdapter> {
    private int topOffset;
    float scale;

    /**
     * A null or empty list still reaches the adapter but leaves the column span as it was.
     */
    public void setItems(List<MenuItem> items) {
        getAdapter().setItems(items);
        if (items != null && items.size() > 0) {
            setColumnSpan(items.size());
        }
    }

    /**
     * Fits slot 0 into a box in the middle third horizontally, running from topOffset below the
     * grid top down to two thirds of its height; a 120 by 90 grid at 0,0 gives x 40 to 80 and y
     * topOffset to 60, and the drawable is centered in it.
     */
    void layoutGridContent(AnchorView grid) {
        int width = grid.getWidth() / 3;
        int height = grid.getHeight() / 3;
        int left = grid.getLeft() + width;
        int top = grid.getTop() + topOffset;
        int bottom = 2 * height + grid.getTop();

        Pair<Rect, AbsDrawable> content = grid.getContent(0);
        mTmpInvalRect.set(left, top, left + width, bottom);
        MeasureUtils.measurePosition(content.first, content.second, ImageView.ScaleType.CENTER, mTmpInvalRect);
    }

    /**
     * Keeps the width factor so IconLoadCallback can scale icons that arrive after scaling.
     */
    @Override
    public void scaleDrawable(float widthPercent, float heightPercent) {
        super.scaleDrawable(widthPercent, heightPercent);
        scale = widthPercent;
    }

    protected HorizontalGuideBar() {
        super(null);
    }
}
