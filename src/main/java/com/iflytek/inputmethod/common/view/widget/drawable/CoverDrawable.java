/*
 * Draws an array of layers, which may be any Drawable, one over the other at the same bounds,
 * skipping null entries. Calls that exist on every Drawable (state, alpha, ColorFilter) go to each
 * non-null layer. Scale, merge and state colours reach only the layers that are AbsDrawable.
 * setLastColorFilter tints just the last array entry, so a topmost icon can take a colour while
 * the layers under it keep theirs.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

/**
 * Layers drawn over each other in order, all at the same bounds; the top layer can be tinted
 * on its own.
 */
public class CoverDrawable extends AbsDrawable {

    private final Drawable[] mLayers;
    private int mAlpha = 255;

    public CoverDrawable(Drawable[] layers) {
        // A null array becomes an empty one, so no loop needs a null check on the array.
        mLayers = layers != null ? layers : new Drawable[0];
    }

    /** Tints the top layer with color. */
    public void setLastColorFilter(int color) {
        // Only the last entry is tinted. If it is null nothing happens, even when lower layers
        // exist.
        if (mLayers.length > 0 && mLayers[mLayers.length - 1] != null) {
            // SRC_IN keeps the layer's own alpha shape and replaces its colours with color, the
            // usual way to tint a single-colour icon.
            mLayers[mLayers.length - 1].setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            invalidateSelf();
        }
    }

    public int getLayerCount() {
        return mLayers.length;
    }

    @Override
    public void draw(Canvas canvas) {
        for (Drawable d : mLayers) {
            if (d != null) {
                d.setBounds(getBounds());
                d.draw(canvas);
            }
        }
    }

    @Override
    public boolean isStateful() {
        for (Drawable d : mLayers) {
            if (d != null && d.isStateful()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = false;
        for (Drawable d : mLayers) {
            if (d != null) {
                // |= so every layer gets the state, not only the layers before the first change.
                changed |= d.setState(state);
            }
        }
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 when there is no non-null layer; otherwise the widest layer's width.
        int w = -1;
        for (Drawable d : mLayers) {
            if (d != null) {
                w = Math.max(w, d.getIntrinsicWidth());
            }
        }
        return w;
    }

    @Override
    public int getIntrinsicHeight() {
        int h = -1;
        for (Drawable d : mLayers) {
            if (d != null) {
                h = Math.max(h, d.getIntrinsicHeight());
            }
        }
        return h;
    }

    @Override
    public void scale(float scale) {
        for (Drawable d : mLayers) {
            // Plain Drawables have no scale method, so they are left as they are.
            if (d instanceof AbsDrawable) {
                ((AbsDrawable) d).scale(scale);
            }
        }
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
        for (Drawable d : mLayers) {
            if (d instanceof AbsDrawable) {
                ((AbsDrawable) d).merge(drawable, isUserSetColor);
            }
        }
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        for (Drawable d : mLayers) {
            if (d instanceof AbsDrawable) {
                ((AbsDrawable) d).setColorFilter(colors);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        for (Drawable d : mLayers) {
            if (d != null) {
                d.setAlpha(alpha);
            }
        }
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // This replaces the filter on every layer, including any tint set earlier by
        // setLastColorFilter.
        for (Drawable d : mLayers) {
            if (d != null) {
                d.setColorFilter(colorFilter);
            }
        }
    }
}
