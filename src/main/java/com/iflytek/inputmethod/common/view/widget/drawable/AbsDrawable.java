package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;

/**
 * Base of the keyboard's drawables: a Drawable that can be scaled, laid out by a scale type,
 * tinted per key state, and take the text colours of a MultiColorTextDrawable.
 */
public abstract class AbsDrawable extends Drawable {

    /** Colour value that means "no colour set" in the per-state colour tables. */
    public static final int UNSET_COLOR = 4178531;

    protected ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_XY;

    /** Called when the bitmap behind a drawable is ready. */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /** Scales the intrinsic size (and text size) by scale. */
    public abstract void scale(float scale);

    /** Takes the text style and colours of drawable; isUserSetColor keeps colours set here. */
    public abstract void merge(MultiColorTextDrawable drawable, boolean isUserSetColor);

    /** Tint colours by key state index (KeyState.NORMAL…); UNSET_COLOR leaves a state untinted. */
    public abstract void setColorFilter(SparseIntArray colors);

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            mScaleType = scaleType;
        }
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    /** A colour filter tinting with color (for setColorFilter). */
    public ColorFilter getColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** The bitmap drawn, when there is one. */
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public AbsDrawable mutate() {
        super.mutate();
        return this;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The tint of the current state from a colour table, or null.
     */
    protected static ColorFilter stateFilter(SparseIntArray colors, int[] state) {
        if (colors == null) {
            return null;
        }
        int index = KeyState.getStateIndex(state);
        int color = colors.get(index, UNSET_COLOR);
        if (color == UNSET_COLOR && index >= 5) {
            color = colors.get(index - 5, UNSET_COLOR);
        }
        if (color == UNSET_COLOR) {
            color = colors.get(KeyState.NORMAL, UNSET_COLOR);
        }
        return color == UNSET_COLOR ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Where content of size width x height goes inside bounds under scaleType.
     */
    public static void layoutByScaleType(ImageView.ScaleType scaleType, int width, int height, Rect bounds, Rect out) {
        if (width <= 0 || height <= 0 || scaleType == null || scaleType == ImageView.ScaleType.FIT_XY
                || scaleType == ImageView.ScaleType.MATRIX) {
            out.set(bounds);
            return;
        }
        int bw = bounds.width();
        int bh = bounds.height();
        float w = width;
        float h = height;
        switch (scaleType) {
            case CENTER:
                break;
            case CENTER_CROP: {
                float s = Math.max(bw / w, bh / h);
                w *= s;
                h *= s;
                break;
            }
            case CENTER_INSIDE: {
                float s = Math.min(1f, Math.min(bw / w, bh / h));
                w *= s;
                h *= s;
                break;
            }
            default: {
                float s = Math.min(bw / w, bh / h);
                w *= s;
                h *= s;
                break;
            }
        }
        RectF r = new RectF();
        if (scaleType == ImageView.ScaleType.FIT_START) {
            r.set(bounds.left, bounds.top, bounds.left + w, bounds.top + h);
        } else if (scaleType == ImageView.ScaleType.FIT_END) {
            r.set(bounds.right - w, bounds.bottom - h, bounds.right, bounds.bottom);
        } else {
            float l = bounds.left + (bw - w) / 2f;
            float t = bounds.top + (bh - h) / 2f;
            r.set(l, t, l + w, t + h);
        }
        r.round(out);
    }
}
