/*
 * Adapts a framework Drawable to AbsDrawable. It registers itself as the wrapped drawable's
 * callback, so the inner drawable's invalidation and scheduling requests travel through this
 * drawable's own host. Each draw places the wrapped drawable at its scaled intrinsic size
 * according to the scale type. It then applies the explicit colour filter if one is set, otherwise
 * the filter built from the state colour map for the current state. Alpha is kept in a field, so a
 * drawable passed in later through setWrapped gets it too.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

/**
 * An AbsDrawable drawing a framework Drawable: scaled intrinsic size, placed by scale type,
 * tinted by state.
 */
abstract class WrapperDrawable extends AbsDrawable implements Drawable.Callback {

    protected Drawable mDrawable;
    protected float mScale = 1f;
    protected int mAlpha = 255;
    protected SparseIntArray mStateColors;
    protected ColorFilter mColorFilter;
    private final Rect mDrawRect = new Rect();

    WrapperDrawable(Drawable drawable) {
        setWrapped(drawable);
    }

    protected void setWrapped(Drawable drawable) {
        // Detaches the previous drawable so it no longer invalidates this one.
        if (mDrawable != null) {
            mDrawable.setCallback(null);
        }
        mDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            // The current alpha carries over to the new drawable.
            drawable.setAlpha(mAlpha);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        // Uses the scaled intrinsic size; -1 is passed through when there is no wrapped drawable
        // or no intrinsic size.
        layoutByScaleType(mScaleType, getIntrinsicWidth(), getIntrinsicHeight(), getBounds(), mDrawRect);
        mDrawable.setBounds(mDrawRect);
        // The filter is set on every draw, so a state change is reflected without extra
        // bookkeeping.
        ColorFilter filter = mColorFilter != null ? mColorFilter : stateFilter(mStateColors, getState());
        mDrawable.setColorFilter(filter);
        mDrawable.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        int w = mDrawable != null ? mDrawable.getIntrinsicWidth() : -1;
        // For example, 24 at scale 1.5 gives 36. Non-positive sizes such as -1 are returned
        // unscaled.
        return w > 0 ? Math.round(w * mScale) : w;
    }

    @Override
    public int getIntrinsicHeight() {
        int h = mDrawable != null ? mDrawable.getIntrinsicHeight() : -1;
        return h > 0 ? Math.round(h * mScale) : h;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return mDrawable != null && mDrawable.getPadding(padding);
    }

    @Override
    public boolean isStateful() {
        return mStateColors != null || (mDrawable != null && mDrawable.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = mDrawable != null && mDrawable.setState(state);
        // Reports a change whenever state colours are set, even if the inner drawable did not
        // change, so the framework redraws with the filter for the new state.
        return changed || mStateColors != null;
    }

    @Override
    public void scale(float scale) {
        mScale = scale;
        invalidateSelf();
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        mStateColors = colors;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    /**
     * Forwards the inner drawable's scheduled runnables to this drawable's host, so its animations
     * keep running.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
