/*
 * Shows one of two AbsDrawables, chosen from the current state on every call. The default side
 * shows when the state is neither selected nor checked, and the other side shows when it is
 * either. draw and the intrinsic size go through getCurrent, so the reported size can change with
 * the state. Scale, merge, colour and alpha calls go to both children, so either one is ready when
 * the state flips.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.util.SparseIntArray;

/**
 * A two-way switch between an "open" and a "closed" drawable. Which one shows when the key is
 * not selected is set by setOpenDefalut/setCloseDefault; selecting (or checking) the key shows
 * the other one.
 */
public class SwitchDrawable extends AbsDrawable {

    private final AbsDrawable mOpen;
    private final AbsDrawable mClose;
    /**
     * The open side is the default until setCloseDefault is called.
     */
    private boolean mOpenDefault = true;

    public SwitchDrawable(AbsDrawable open, AbsDrawable close) {
        mOpen = open;
        mClose = close;
    }

    public void setOpenDefalut() {
        mOpenDefault = true;
        invalidateSelf();
    }

    public void setCloseDefault() {
        mOpenDefault = false;
        invalidateSelf();
    }

    public boolean isOpenDefault() {
        return mOpenDefault;
    }

    /** The drawable shown now. */
    public AbsDrawable getCurrent() {
        boolean switched = false;
        // Either selected or checked flips the choice; the loop stops at the first one found, so
        // having both still counts as a single flip.
        for (int s : getState()) {
            if (s == android.R.attr.state_selected || s == android.R.attr.state_checked) {
                switched = true;
                break;
            }
        }
        // The choice is an exclusive-or. Open by default and not switched gives mOpen. Open by
        // default and switched gives mClose. Closed by default and switched gives mOpen.
        return mOpenDefault != switched ? mOpen : mClose;
    }

    @Override
    public void draw(Canvas canvas) {
        AbsDrawable d = getCurrent();
        if (d != null) {
            // The child gets this drawable's state before drawing, so its own state colours match;
            // bounds are copied on every draw so the child always fills the current bounds.
            d.setState(getState());
            d.setBounds(getBounds());
            d.draw(canvas);
        }
    }

    @Override
    public boolean isStateful() {
        // The drawable is always stateful, since any state change can change which child shows.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returning true unconditionally redraws on every state change, including changes that
        // leave selected and checked as they were.
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        AbsDrawable d = getCurrent();
        // -1, meaning no intrinsic size, when the child for the current state is null.
        return d != null ? d.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        AbsDrawable d = getCurrent();
        return d != null ? d.getIntrinsicHeight() : -1;
    }

    @Override
    public void scale(float scale) {
        if (mOpen != null) {
            mOpen.scale(scale);
        }
        if (mClose != null) {
            mClose.scale(scale);
        }
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
        if (mOpen != null) {
            mOpen.merge(drawable, isUserSetColor);
        }
        if (mClose != null) {
            mClose.merge(drawable, isUserSetColor);
        }
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        if (mOpen != null) {
            mOpen.setColorFilter(colors);
        }
        if (mClose != null) {
            mClose.setColorFilter(colors);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mOpen != null) {
            mOpen.setAlpha(alpha);
        }
        if (mClose != null) {
            mClose.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mOpen != null) {
            mOpen.setColorFilter(colorFilter);
        }
        if (mClose != null) {
            mClose.setColorFilter(colorFilter);
        }
    }
}
