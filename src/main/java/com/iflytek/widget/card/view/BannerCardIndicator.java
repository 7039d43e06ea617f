/*
 * A RecyclerView decoration that paints after the children are drawn, so the dots sit on top of
 * each banner. It sizes them from dp constants scaled by the screen density. It only looks at
 * children that are BannerCardViews whose holder view type passes the base class's filterViewType.
 * From each banner it reads the page count and the current page.
 */
package com.iflytek.widget.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the page dots of each banner card over its pager, at the bottom centre: one dot a page,
 * the shown page in the selected colour.
 */
public class BannerCardIndicator extends CardItemDecoration {

    private static final int DEFAULT_RADIUS_DP = 3;
    private static final int DEFAULT_SPACING_DP = 6;
    private static final int DEFAULT_BOTTOM_DP = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * By default, dots for unselected pages are half-transparent white.
     */
    private int mNormalColor = Color.argb(0x80, 0xff, 0xff, 0xff);
    private int mSelectedColor = Color.WHITE;
    private final float mRadius;
    private final float mSpacing;
    private final float mBottomMargin;

    public BannerCardIndicator(Context context) {
        super(context);
        // The dp sizes are turned into pixels once here. For example, at density 2 the radius is 6
        // px, the gap 12 px and the bottom margin 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = DEFAULT_RADIUS_DP * density;
        mSpacing = DEFAULT_SPACING_DP * density;
        mBottomMargin = DEFAULT_BOTTOM_DP * density;
    }

    public void setColors(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            if (!(child instanceof BannerCardView)) {
                continue;
            }
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            // The banner is skipped unless the holder's view type is accepted by filterViewType.
            if (holder == null || !filterViewType(holder.getItemViewType())) {
                continue;
            }
            BannerCardView banner = (BannerCardView) child;
            int pages = banner.getItemCount();
            // A banner with one page or none gets no dots.
            if (pages <= 1) {
                continue;
            }
            // Row width, worked through: 3 pages at radius 6 and spacing 12 give 3*12 + 2*12 = 60
            // px. x then starts at the first dot's centre, one radius in from the centred row's
            // left edge.
            float width = pages * 2 * mRadius + (pages - 1) * mSpacing;
            float x = child.getLeft() + (child.getWidth() - width) / 2 + mRadius;
            // Each dot's centre sits one radius plus the bottom margin above the child's bottom
            // edge.
            float y = child.getBottom() - mBottomMargin - mRadius;
            int current = banner.getCurrentItem();
            for (int page = 0; page < pages; page++) {
                mPaint.setColor(page == current ? mSelectedColor : mNormalColor);
                canvas.drawCircle(x, y, mRadius, mPaint);
                // Each next centre moves right by one diameter plus one gap.
                x += 2 * mRadius + mSpacing;
            }
        }
    }
}
