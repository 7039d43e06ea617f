/*
 * Paints a solid rectangle over its bounds in a colour picked by state index. Colours are stored
 * per index computed by KeyState.getStateIndex. Drawing looks up the index of the current state,
 * falls back to the normal colour, and multiplies the colour's own alpha by the alpha set on the
 * drawable.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;

/**
 * Fills its bounds with the colour of the current key state.
 */
public class MultiColorDrawable extends AbsDrawable {

    private final SparseIntArray mColors = new SparseIntArray();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mAlpha = 255;

    /** Sets the colour of a state index (KeyState.NORMAL…). */
    public void addColor(int stateIndex, int color) {
        // UNSET_COLOR never enters the table. A second call for the same index replaces the first
        // colour.
        if (color != UNSET_COLOR) {
            mColors.put(stateIndex, color);
            invalidateSelf();
        }
    }

    public void addColor(int[] stateSet, int color) {
        addColor(KeyState.getStateIndex(stateSet), color);
    }

    /** All colours by state index. */
    public SparseIntArray getAllColors() {
        // A copy, so callers cannot change the table.
        return mColors.clone();
    }

    /** The colour of the current state (the normal one when that state has none). */
    public int getColor() {
        int index = KeyState.getStateIndex(getState());
        // No entry for the current index gives the normal colour; with neither, the result is 0.
        return mColors.get(index, mColors.get(KeyState.NORMAL, 0));
    }

    @Override
    public void draw(Canvas canvas) {
        int color = getColor();
        mPaint.setColor(color);
        // The two alphas combine: a colour alpha of 200 with alpha 128 draws at round(200 * 128 /
        // 255) = 100.
        mPaint.setAlpha(Math.round(android.graphics.Color.alpha(color) * mAlpha / 255f));
        canvas.drawRect(getBounds(), mPaint);
    }

    @Override
    public boolean isStateful() {
        // With one colour or none, every state looks the same.
        return mColors.size() > 1;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return mColors.size() > 1;
    }

    @Override
    public void scale(float scale) {
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                addColor(colors.keyAt(i), colors.valueAt(i));
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }
}
