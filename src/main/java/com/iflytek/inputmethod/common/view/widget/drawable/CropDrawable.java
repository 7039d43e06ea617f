/*
 * Shows a rectangle of a bitmap scaled to fill the bounds exactly. It cuts equal amounts off two
 * opposite sides of the rectangle so its aspect matches the bounds. The rectangle is fixed at
 * construction and also gives the intrinsic size, so scale applies to it rather than to the whole
 * bitmap.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws a region of a bitmap (the whole bitmap when the region is empty), cropped around its
 * centre to the aspect of the bounds, so the bounds are filled without distortion.
 */
public class CropDrawable extends BitmapBaseDrawable {

    private final Rect mRegion = new Rect();
    /**
     * Reused on each draw for the source rectangle, avoiding an allocation per frame.
     */
    private final Rect mSrc = new Rect();

    public CropDrawable(Context context, Bitmap bitmap, Rect region) {
        super(bitmap);
        if (bitmap != null) {
            // A non-empty region is intersected with the bitmap's own rectangle. A null or empty
            // region means the whole bitmap.
            if (region != null && region.width() > 0 && region.height() > 0) {
                mRegion.set(region);
                mRegion.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            } else {
                mRegion.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (!canDraw() || b.isEmpty() || mRegion.isEmpty()) {
            return;
        }
        float boundsAspect = b.width() / (float) b.height();
        float regionAspect = mRegion.width() / (float) mRegion.height();
        mSrc.set(mRegion);
        // A region wider than the bounds keeps its height and trims its width: a 400x200 region in
        // 100x100 bounds gives w = 200, left = 100, right = 300. Otherwise it keeps its width and
        // trims its height: 300x300 in 200x100 gives h = 150, top = 75, bottom = 225.
        if (regionAspect > boundsAspect) {
            int w = Math.round(mRegion.height() * boundsAspect);
            mSrc.left = mRegion.left + (mRegion.width() - w) / 2;
            mSrc.right = mSrc.left + w;
        } else {
            int h = Math.round(mRegion.width() / boundsAspect);
            mSrc.top = mRegion.top + (mRegion.height() - h) / 2;
            mSrc.bottom = mSrc.top + h;
        }
        preparePaint();
        canvas.drawBitmap(mBitmap, mSrc, b, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Comes from the region, so it is 0 when there was no bitmap.
        return Math.round(mRegion.width() * mScale);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(mRegion.height() * mScale);
    }
}
