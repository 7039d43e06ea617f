/*
 * Wraps a drawable for WrapperDrawable, either loaded from a resource id with the context's theme
 * or made by putting a bitmap in a BitmapDrawable; null is passed on when there is nothing to
 * wrap. getBitmap yields a bitmap only when the wrapped drawable is a BitmapDrawable.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A drawable from the app resources (or a bitmap) as an AbsDrawable.
 */
public class ResDrawable extends WrapperDrawable {

    public ResDrawable(Context context, int resId) {
        super(load(context, resId));
    }

    public ResDrawable(Bitmap bitmap) {
        super(bitmap != null ? new BitmapDrawable(null, bitmap) : null);
    }

    private static Drawable load(Context context, int resId) {
        try {
            return context.getResources().getDrawable(resId, context.getTheme());
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public ResDrawable mutate() {
        if (mDrawable != null) {
            // mutate can return a different instance, so the field is replaced with the result;
            // returning this allows chained calls.
            mDrawable = mDrawable.mutate();
        }
        return this;
    }

    @Override
    public Bitmap getBitmap() {
        return mDrawable instanceof BitmapDrawable ? ((BitmapDrawable) mDrawable).getBitmap() : null;
    }
}
