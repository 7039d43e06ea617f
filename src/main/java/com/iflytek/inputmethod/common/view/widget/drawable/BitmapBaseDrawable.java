/*
 * Holds one bitmap, a paint and the settings shared by subclasses that draw a bitmap: a scale for
 * intrinsic size, alpha on the paint, and two colour sources. A subclass checks canDraw, calls
 * preparePaint so the paint carries the right filter, then draws mBitmap itself.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.util.SparseIntArray;

/**
 * Common part of the drawables that paint one bitmap themselves.
 */
abstract class BitmapBaseDrawable extends AbsDrawable {

    protected final Bitmap mBitmap;
    /**
     * Bitmap filtering and anti-aliasing smooth the bitmap when it is drawn at a size other than
     * its own.
     */
    protected final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    protected float mScale = 1f;
    protected SparseIntArray mStateColors;
    protected ColorFilter mColorFilter;

    BitmapBaseDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    protected void preparePaint() {
        // An explicit ColorFilter wins. Otherwise the filter comes from stateFilter, using the
        // state colours and the current state, so this must run at draw time, after any state
        // change.
        mPaint.setColorFilter(mColorFilter != null ? mColorFilter : stateFilter(mStateColors, getState()));
    }

    protected boolean canDraw() {
        // Canvas cannot draw a recycled bitmap, so subclasses skip drawing then.
        return mBitmap != null && !mBitmap.isRecycled();
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public int getIntrinsicWidth() {
        // The bitmap size times mScale, rounded: a 33 px wide bitmap at 1.5 reports 50. No bitmap
        // gives -1.
        return mBitmap != null ? Math.round(mBitmap.getWidth() * mScale) : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap != null ? Math.round(mBitmap.getHeight() * mScale) : -1;
    }

    @Override
    public boolean isStateful() {
        return mStateColors != null;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // With state colours the filter depends on state, so true asks for a redraw.
        return mStateColors != null;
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
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        invalidateSelf();
    }
}
