/*
 * Draws only its last child until startFlipping runs a timed slide, during which dispatchDraw
 * paints the second-to-last child moving out and the last child moving in, clipped to the group's
 * rectangle. After startFlipping posts mFrame to mHandler, it invalidates and reposts itself every
 * 16 ms until FLIP_DURATION has passed, then calls stopFlipping, which clears the state, redraws
 * once more and tells the listener. Detaching from the window also stops a running flip. A flip
 * needs at least two children, because dispatchDraw reads the child at index count - 2.
 */
package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import com.iflytek.inputmethod.common.view.widget.constants.Direction;

/**
 * Shows its last child (the primary grid). startFlipping(direction) slides the previous child
 * out and the last one in, in the given direction; an animation listener hears start and end.
 */
public class GridFlipper extends GridGroup {

    /**
     * Flip length in milliseconds, used both for the progress fraction in dispatchDraw and for the
     * stop check in mFrame.
     */
    private static final int FLIP_DURATION = 250;

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private Animation.AnimationListener mListener;
    private int mDirection = -1;
    private long mStartTime;
    private boolean mFlipping;
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Invalidating comes before the time check, so the frame at or past the full duration
            // is still requested before stopFlipping ends the flip.
            if (mFlipping) {
                if (SystemClock.uptimeMillis() - mStartTime >= FLIP_DURATION) {
                    stopFlipping();
                } else {
                    mHandler.postDelayed(this, 16);
                }
            }
        }
    };

    public GridFlipper(Context context) {
        super(context);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        mListener = listener;
    }

    /** The child shown (the last one), or null. */
    public Grid getPrimaryGrid() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public boolean isFlipping() {
        return mFlipping;
    }

    public void startFlipping(int direction) {
        // With an invalid direction or fewer than two children the call does nothing, so
        // dispatchDraw never runs a flip without an outgoing grid.
        if (!Direction.isValid(direction) || getChildCount() < 2) {
            return;
        }
        mDirection = direction;
        mStartTime = SystemClock.uptimeMillis();
        mFlipping = true;
        if (mListener != null) {
            // There is no Animation object behind this slide, so both listener callbacks receive
            // null.
            mListener.onAnimationStart(null);
        }
        mHandler.post(mFrame);
    }

    public void stopFlipping() {
        if (!mFlipping) {
            return;
        }
        mFlipping = false;
        mHandler.removeCallbacks(mFrame);
        invalidate();
        if (mListener != null) {
            mListener.onAnimationEnd(null);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mFlipping) {
            Grid g = getPrimaryGrid();
            if (g != null && g.getVisibility() == View.VISIBLE) {
                g.draw(canvas);
            }
            return;
        }
        // Progress is clamped to 1; for example 125 ms after the start t = 0.5, which the
        // accelerate-decelerate curve maps to p = 0.5.
        float t = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) FLIP_DURATION);
        float p = mInterpolator.getInterpolation(t);
        int dx = 0;
        int dy = 0;
        // The offset is where the outgoing grid ends up: LEFT and RIGHT shift by the width, UP by
        // the height, and any other value slides down.
        switch (mDirection) {
            case Direction.LEFT:
                dx = -mWidth;
                break;
            case Direction.RIGHT:
                dx = mWidth;
                break;
            case Direction.UP:
                dy = -mHeight;
                break;
            default:
                dy = mHeight;
                break;
        }
        Grid out = getChildAt(getChildCount() - 2);
        Grid in = getPrimaryGrid();
        canvas.save();
        // The clip keeps the parts of both grids that have slid outside the group's bounds from
        // being drawn.
        canvas.clipRect(mX, mY, mX + mWidth, mY + mHeight);
        canvas.save();
        canvas.translate(dx * p, dy * p);
        out.draw(canvas);
        canvas.restore();
        canvas.save();
        // The incoming grid starts one full offset on the opposite side and reaches its place at p
        // = 1; with LEFT and a width of 300 at p = 0.5, out sits at -150 and in at +150.
        canvas.translate(-dx * (1 - p), -dy * (1 - p));
        in.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        stopFlipping();
        super.onDetachedFromWindow();
    }
}
