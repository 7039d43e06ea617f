package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap kept at its aspect, as high as the bounds, against one side: level 6 the left side,
 * level 7 the right side.
 */
public class SideDrawable extends BitmapBaseDrawable {

    public static final int LEVEL_LEFT = 6;
    public static final int LEVEL_RIGHT = 7;

    private final int mSide;
    private final Rect mDst = new Rect();

    public SideDrawable(BitmapDrawable drawable, int level) {
        super(drawable != null ? drawable.getBitmap() : null);
        mSide = level;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (!canDraw() || b.isEmpty()) {
            return;
        }
        int w = Math.min(b.width(), Math.round(mBitmap.getWidth() * (b.height() / (float) mBitmap.getHeight())));
        if (mSide == LEVEL_RIGHT) {
            mDst.set(b.right - w, b.top, b.right, b.bottom);
        } else {
            mDst.set(b.left, b.top, b.left + w, b.bottom);
        }
        preparePaint();
        canvas.drawBitmap(mBitmap, null, mDst, mPaint);
    }
}
