/*
 * Draws the bitmap of a BitmapDrawable into the bounds in one of three ways, and draw picks them
 * in a fixed order. It tiles through a BitmapShader when either tile mode is set. Otherwise it
 * copies a region from the crop offset when both offsets are non-negative. Otherwise it places the
 * whole bitmap by scale type and clips it to the bounds. The scale factor is used by all three
 * paths and by the intrinsic size. The paint's colour filter comes from an explicit ColorFilter
 * when one is set, else from stateFilter over the state colour table and the current state.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseIntArray;

/**
 * Draws a bitmap: scaled by a factor, placed by scale type, tiled when tile modes are set, and
 * cropped from an offset when one is set.
 */
public class MyBitmapDrawable extends AbsDrawable {

    private BitmapDrawable mBitmapDrawable;
    private float mScale = 1f;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Shader.TileMode mTileX;
    private Shader.TileMode mTileY;
    /**
     * -1 means no crop; the crop path runs only when both offsets are zero or more.
     */
    private int mCropX = -1;
    private int mCropY = -1;
    private SparseIntArray mStateColors;
    private ColorFilter mColorFilter;
    private final Rect mDst = new Rect();
    private final Rect mSrc = new Rect();

    public MyBitmapDrawable(BitmapDrawable drawable) {
        this(drawable, 1f);
    }

    public MyBitmapDrawable(BitmapDrawable drawable, float scale) {
        mBitmapDrawable = drawable;
        mScale = scale;
    }

    public void setBitmapDrawable(BitmapDrawable drawable) {
        mBitmapDrawable = drawable;
        invalidateSelf();
    }

    /** Draws the part of the bitmap from (x, y) at the size of the bounds. */
    public void setCropOffset(int x, int y) {
        mCropX = x;
        mCropY = y;
        invalidateSelf();
    }

    public void setTileModeXY(Shader.TileMode x, Shader.TileMode y) {
        mTileX = x;
        mTileY = y;
        invalidateSelf();
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmapDrawable != null ? mBitmapDrawable.getBitmap() : null;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Rect bounds = getBounds();
        // An explicit filter wins over the state table; because the filter is set again on every
        // draw, clearing mColorFilter falls back to the state colours on the next draw.
        mPaint.setColorFilter(mColorFilter != null ? mColorFilter : stateFilter(mStateColors, getState()));
        // Tiling takes precedence over the crop and the scale type; an axis with no tile mode uses
        // CLAMP, which repeats the bitmap's edge pixels along it.
        if (mTileX != null || mTileY != null) {
            BitmapShader shader = new BitmapShader(bitmap, mTileX != null ? mTileX : Shader.TileMode.CLAMP,
                    mTileY != null ? mTileY : Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            // Scaling first and translating afterwards anchors the tile grid at the top-left of
            // the bounds: with scale 2 and bounds.left 10, bitmap column x lands at 10 + 2x.
            m.setScale(mScale, mScale);
            m.postTranslate(bounds.left, bounds.top);
            shader.setLocalMatrix(m);
            mPaint.setShader(shader);
            canvas.drawRect(bounds, mPaint);
            // mPaint is shared by all paths, so the shader is cleared here to keep the crop and
            // scale-type paths from drawing through it.
            mPaint.setShader(null);
            return;
        }
        if (mCropX >= 0 && mCropY >= 0) {
            // The source size is the bounds divided by the scale: bounds 200 wide at scale 2 take
            // a region 100 pixels wide starting at mCropX.
            int w = Math.round(bounds.width() / mScale);
            int h = Math.round(bounds.height() / mScale);
            // Right and bottom are clamped to the bitmap, and a clamped region is still stretched
            // over the whole bounds: a 150-wide bitmap with mCropX 80 and w 100 gives 70 source
            // pixels spread over 200.
            mSrc.set(mCropX, mCropY, Math.min(bitmap.getWidth(), mCropX + w), Math.min(bitmap.getHeight(), mCropY + h));
            canvas.drawBitmap(bitmap, mSrc, bounds, mPaint);
            return;
        }
        // The intrinsic size passed here already includes mScale.
        layoutByScaleType(mScaleType, getIntrinsicWidth(), getIntrinsicHeight(), bounds, mDst);
        canvas.save();
        // The clip keeps any part of mDst that falls outside the bounds from being drawn; save and
        // restore keep the clip off later drawing.
        canvas.clipRect(bounds);
        canvas.drawBitmap(bitmap, null, mDst, mPaint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap b = getBitmap();
        // -1 with no bitmap is the Drawable convention for having no intrinsic size; otherwise the
        // result is rounded, e.g. 33 pixels at scale 1.5 gives 49.5, which rounds to 50.
        return b != null ? Math.round(b.getWidth() * mScale) : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap b = getBitmap();
        return b != null ? Math.round(b.getHeight() * mScale) : -1;
    }

    @Override
    public boolean isStateful() {
        return mStateColors != null;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returning true only when a colour table exists makes the owner redraw on a state change,
        // so that stateFilter picks the colour for the new state.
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
