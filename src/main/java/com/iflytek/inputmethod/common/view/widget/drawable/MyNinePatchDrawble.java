package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

/**
 * A nine-patch as an AbsDrawable; keeps the bitmap it was made from.
 */
public class MyNinePatchDrawble extends WrapperDrawable {

    private Bitmap mBitmap;

    public MyNinePatchDrawble(NinePatchDrawable drawable) {
        super(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
