/*
 * Fills the bounds with the colour from getColor. That is the entry in the state colour table for
 * the current key-state index, or the base colour when there is no table or no entry. The alpha
 * given to setAlpha multiplies the colour's own alpha. getConstantState makes copies with the same
 * colour, alpha and table.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.util.SparseIntArray;

/**
 * Fills its bounds with one colour, or with the colour of the current key state when a colour
 * table is set.
 */
public class SingleColorDrawable extends AbsDrawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor;
    private int mAlpha = 255;
    private SparseIntArray mStateColors;

    public SingleColorDrawable() {
        this(0);
    }

    public SingleColorDrawable(int color) {
        mColor = color;
    }

    public int getColor() {
        if (mStateColors != null) {
            // UNSET_COLOR as the default tells a missing entry apart from a real colour, so the
            // base colour is used.
            int c = mStateColors.get(com.iflytek.inputmethod.common.view.widget.constants.KeyState.getStateIndex(getState()), UNSET_COLOR);
            if (c != UNSET_COLOR) {
                return c;
            }
        }
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int color = getColor();
        mPaint.setColor(color);
        // The colour's own alpha is scaled by mAlpha: a colour alpha of 128 with mAlpha 128 gives
        // round(64.25) = 64.
        mPaint.setAlpha(Math.round(android.graphics.Color.alpha(color) * mAlpha / 255f));
        canvas.drawRect(getBounds(), mPaint);
    }

    @Override
    public boolean isStateful() {
        return mStateColors != null;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // With a table, returning true makes the owner redraw so that the colour for the new state
        // is used.
        return mStateColors != null;
    }

    @Override
    public void scale(float scale) {
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        // There is no invalidateSelf here, so a new table shows only at the next redraw.
        mStateColors = colors;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter goes onto the paint directly; draw changes only the colour and alpha, so the
        // filter stays in effect.
        mPaint.setColorFilter(colorFilter);
    }

    /** A copy source, so that a caller can tint or change a copy without touching this one. */
    @Override
    public ConstantState getConstantState() {
        final int color = mColor;
        final int alpha = mAlpha;
        // The copy receives this same table reference, so a change to the table's entries shows in
        // both drawables.
        final SparseIntArray stateColors = mStateColors;
        return new ConstantState() {
            @Override
            public android.graphics.drawable.Drawable newDrawable() {
                SingleColorDrawable copy = new SingleColorDrawable(color);
                copy.mAlpha = alpha;
                copy.mStateColors = stateColors;
                return copy;
            }

            @Override
            public int getChangingConfigurations() {
                // 0 declares that no configuration change makes a copy stale.
                return 0;
            }
        };
    }
}
