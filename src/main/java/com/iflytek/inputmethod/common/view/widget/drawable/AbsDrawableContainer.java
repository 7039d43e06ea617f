/*
 * Stacks any number of AbsDrawable children at this drawable's own bounds and forwards each
 * setting to all of them. Children are drawn in the order they were added, so later ones cover
 * earlier ones. Each child's callback is set to one shared inner callback. That callback turns a
 * child's invalidate or schedule request into one on the container, so a child that changes later
 * (a loaded icon, say) redraws the view holding the container. Intrinsic size is the largest over
 * the children, and state, scale, merge, colour and alpha settings are pushed down without being
 * stored here.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import java.util.ArrayList;

/**
 * Several drawables drawn over each other at the same bounds; each child can be reached to
 * change it on its own (e.g. when its icon loads).
 */
public class AbsDrawableContainer extends AbsDrawable {

    protected final ArrayList<AbsDrawable> mChildren = new ArrayList<AbsDrawable>();

    /**
     * Shared by all children. It routes their requests to the container's own callback, which is
     * how a child that updates itself gets the host view to redraw.
     */
    private final Drawable.Callback mChildCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            AbsDrawableContainer.this.invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            AbsDrawableContainer.this.scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            AbsDrawableContainer.this.unscheduleSelf(what);
        }
    };

    /**
     * Null is ignored. The child is drawn above the ones added before it, and the redraw shows it
     * at once.
     */
    public void addChild(AbsDrawable child) {
        if (child != null) {
            mChildren.add(child);
            child.setCallback(mChildCallback);
            invalidateSelf();
        }
    }

    /**
     * An out-of-range index gives null rather than throwing.
     */
    public AbsDrawable getChildAt(int index) {
        return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public void draw(Canvas canvas) {
        for (AbsDrawable d : mChildren) {
            // Bounds are copied on every draw, so children follow the container even when its
            // bounds change after they were added.
            d.setBounds(getBounds());
            d.draw(canvas);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = false;
        for (AbsDrawable d : mChildren) {
            // |= rather than || so every child gets the state, even after one has already reported
            // a change.
            changed |= d.setState(state);
        }
        return changed;
    }

    @Override
    public boolean isStateful() {
        for (AbsDrawable d : mChildren) {
            if (d.isStateful()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getIntrinsicWidth() {
        // Starts at -1, so an empty container, or one whose children all report -1, has no
        // intrinsic width. Otherwise the widest child wins: widths 24 and 40 give 40.
        int w = -1;
        for (AbsDrawable d : mChildren) {
            w = Math.max(w, d.getIntrinsicWidth());
        }
        return w;
    }

    @Override
    public int getIntrinsicHeight() {
        int h = -1;
        for (AbsDrawable d : mChildren) {
            h = Math.max(h, d.getIntrinsicHeight());
        }
        return h;
    }

    @Override
    public void scale(float scale) {
        for (AbsDrawable d : mChildren) {
            d.scale(scale);
        }
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
        for (AbsDrawable d : mChildren) {
            d.merge(drawable, isUserSetColor);
        }
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        for (AbsDrawable d : mChildren) {
            d.setColorFilter(colors);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (AbsDrawable d : mChildren) {
            d.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (AbsDrawable d : mChildren) {
            d.setColorFilter(colorFilter);
        }
    }
}
