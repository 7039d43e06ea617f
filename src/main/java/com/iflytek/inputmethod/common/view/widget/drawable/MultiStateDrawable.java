/*
 * Keeps parallel lists of state sets and drawables in the order added and shows one of them at a
 * time. indexOf picks the first non-wild-card set that matches the state and has a drawable.
 * Failing that, it picks the first wild-card or null set with a drawable, else -1, and subclasses
 * can replace this rule. Drawing and state changes go only to the chosen drawable. Size is the
 * largest over all drawables, and alpha, colours, scale, merge and scale type go to all non-null
 * ones.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.util.SparseIntArray;
import android.util.StateSet;

import java.util.ArrayList;

/**
 * One drawable per key state: draws the first added drawable whose state set matches the
 * current state, the normal (wild-card) one otherwise.
 */
public class MultiStateDrawable extends AbsDrawable {

    /**
     * Index i of mStateSets belongs to index i of mDrawables; protected so subclasses can match on
     * them.
     */
    protected final ArrayList<int[]> mStateSets = new ArrayList<int[]>();
    protected final ArrayList<AbsDrawable> mDrawables = new ArrayList<AbsDrawable>();
    private int mAlpha = 255;
    /**
     * Kept so draw can apply it to whichever drawable is current.
     */
    private ColorFilter mColorFilter;

    /** Adds the drawable of a state set; a null drawable is kept so indexes stay in step. */
    public void addState(int[] stateSet, AbsDrawable drawable) {
        mStateSets.add(stateSet);
        mDrawables.add(drawable);
        if (drawable != null) {
            // New drawables take the current alpha, so calling addState before or after setAlpha
            // gives the same alpha.
            drawable.setAlpha(mAlpha);
        }
        invalidateSelf();
    }

    /** The drawable added index-th, or null. */
    public AbsDrawable getDrawable(int index) {
        return index >= 0 && index < mDrawables.size() ? mDrawables.get(index) : null;
    }

    public int getStateCount() {
        return mDrawables.size();
    }

    /** The index of the drawable for state, or -1. */
    protected int indexOf(int[] state) {
        int normal = -1;
        for (int i = 0; i < mStateSets.size(); i++) {
            int[] set = mStateSets.get(i);
            // Wild-card and null sets are only remembered, so a specific match later in the list
            // still wins over them.
            if (set == null || StateSet.isWildCard(set)) {
                if (normal < 0 && mDrawables.get(i) != null) {
                    normal = i;
                }
            } else if (mDrawables.get(i) != null && StateSet.stateSetMatches(set, state)) {
                return i;
            }
        }
        return normal;
    }

    /** The drawable shown now, or null. */
    public AbsDrawable getCurrent() {
        int i = indexOf(getState());
        return i >= 0 ? mDrawables.get(i) : null;
    }

    @Override
    public void draw(Canvas canvas) {
        AbsDrawable d = getCurrent();
        if (d != null) {
            d.setBounds(getBounds());
            if (mColorFilter != null) {
                // Applied again on each draw because drawables added after setColorFilter did not
                // receive it.
                d.setColorFilter(mColorFilter);
            }
            d.draw(canvas);
        }
    }

    @Override
    public boolean isStateful() {
        // Always stateful, even with a single drawable, so the host always passes state changes
        // down.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // getState already holds the new state here, so the drawable chosen for it receives that
        // state. Returning true means a switch between drawables is always redrawn.
        AbsDrawable d = getCurrent();
        if (d != null) {
            d.setState(state);
        }
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 without any drawable. Otherwise the largest width, so the size does not jump when the
        // state changes.
        int w = -1;
        for (AbsDrawable d : mDrawables) {
            if (d != null) {
                w = Math.max(w, d.getIntrinsicWidth());
            }
        }
        return w;
    }

    @Override
    public int getIntrinsicHeight() {
        int h = -1;
        for (AbsDrawable d : mDrawables) {
            if (d != null) {
                h = Math.max(h, d.getIntrinsicHeight());
            }
        }
        return h;
    }

    @Override
    public void scale(float scale) {
        for (AbsDrawable d : mDrawables) {
            if (d != null) {
                d.scale(scale);
            }
        }
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
        for (AbsDrawable d : mDrawables) {
            if (d != null) {
                d.merge(drawable, isUserSetColor);
            }
        }
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        for (AbsDrawable d : mDrawables) {
            if (d != null) {
                d.setColorFilter(colors);
            }
        }
    }

    @Override
    public void setScaleType(android.widget.ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        for (AbsDrawable d : mDrawables) {
            if (d != null) {
                d.setScaleType(scaleType);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        for (AbsDrawable d : mDrawables) {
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
        mColorFilter = colorFilter;
        for (AbsDrawable d : mDrawables) {
            if (d != null) {
                d.setColorFilter(colorFilter);
            }
        }
        invalidateSelf();
    }
}
