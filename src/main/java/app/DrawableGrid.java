/*
 * Draws a grid cell that holds several drawables and layout numbers for other code to read, and
 * paints an optional frame drawable over whatever the superclass draws. Most members only store
 * and return values. The base, normal, overlay and text drawables, the padding, the radii and the
 * offsets are kept here for callers outside this class. When the frame drawable is a
 * FrameSwitchDrawable, the grid animates it. The grid registers itself as the drawable's
 * Drawable.Callback and starts it while both the window and the view are visible. It stops the
 * animation and clears the callback otherwise, or on detach, and frame timing goes through the
 * inherited mHandler.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.FrameSwitchDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;

public class DrawableGrid extends Grid implements Drawable.Callback {
    
    private int paddingLeft;
    
    private int paddingTop;
    
    private int paddingRight;
    
    private int paddingBottom;
    
    private int cornerRadius;
    
    private int shadowRadius;
    
    private AbsDrawable baseDrawable;
    
    private AbsDrawable normalDrawable;
    
    private AbsDrawable overlayDrawable;
    
    private AbsDrawable frameDrawable;
    
    private MultiColorTextDrawable textDrawable;
    
    /**
     * Held by reference: setHintRect does not copy the rect, so later changes made by the caller
     * show through here.
     */
    private Rect hintRect;
    
    private int highlightAlpha;
    
    private int balloonOffset;
    
    private int cornerOffset;
    
    private int ringWidth;

    /** The width of one letter cell of the long-press letter list. */
    private int charWidth;

    public int getHighlightAlpha() {
        return highlightAlpha;
    }

    public void setHighlightAlpha(int highlightAlpha) {
        this.highlightAlpha = highlightAlpha;
    }

    public int getBalloonOffset() {
        return balloonOffset;
    }

    public void setBalloonOffset(int balloonOffset) {
        this.balloonOffset = balloonOffset;
    }

    public Rect getHintRect() {
        return hintRect;
    }

    public void setHintRect(Rect hintRect) {
        this.hintRect = hintRect;
    }

    public MultiColorTextDrawable getTextDrawable() {
        return textDrawable;
    }

    public void setTextDrawable(MultiColorTextDrawable textDrawable) {
        this.textDrawable = textDrawable;
    }

    public AbsDrawable getOverlayDrawable() {
        return overlayDrawable;
    }

    public void setOverlayDrawable(AbsDrawable drawable) {
        overlayDrawable = drawable;
    }

    public void setNormalDrawable(AbsDrawable drawable) {
        normalDrawable = drawable;
    }

    public AbsDrawable getNormalDrawable() {
        return normalDrawable;
    }
    
    @Override
    public void draw(Canvas canvas) {
        // The frame is drawn after super.draw, so it paints over the grid's own content; with no
        // frame set, drawing is the superclass's alone.
        super.draw(canvas);
        if (frameDrawable != null) {
            frameDrawable.draw(canvas);
        }
    }
    
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The window's visibility may have changed, so the animation is started or stopped to
        // match it.
        updateFrameAnimation();
    }

    /**
     * Starts the frame animation only when the window and this view are both VISIBLE, setting the
     * callback first so the drawable's invalidations and scheduled frames reach this grid. In any
     * other case it stops the animation and clears the callback so no frames are posted for a
     * hidden grid. The instanceof test already rejects null, and the method does nothing for any
     * other drawable type.
     */
    private void updateFrameAnimation() {
        if (frameDrawable != null  && (frameDrawable instanceof FrameSwitchDrawable)) {
            FrameSwitchDrawable frameAnimation  = (FrameSwitchDrawable) frameDrawable;
            if (getWindowVisibility() == View.VISIBLE && getVisibility() == View.VISIBLE) {
                frameAnimation.setCallback(this);
                frameAnimation.start();
            }
            else {
                frameAnimation.stop();
                frameAnimation.setCallback(null);
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Repaints only the area covered by the drawable's bounds, not the whole grid.
        invalidate(drawable.getBounds());
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long time) {
        // Posts the frame at the uptime the drawable asks for; the drawable argument is not used,
        // so runnables are tracked by identity alone.
        mHandler.postAtTime(runnable, time);
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        // Removes every pending post of this runnable from the handler, whichever drawable asked.
        mHandler.removeCallbacks(runnable);
    }
    
    public DrawableGrid(Context context) {
        super(context);
    }
    
    public int getCharWidth() {
        return charWidth;
    }

    public void setCharWidth(int width) {
        charWidth = width;
    }

    public void setCornerOffset(int i) {
        cornerOffset = i;
    }
    
    public int getRingWidth() {
        return ringWidth;
    }
    
    public void setRingWidth(int i) {
        ringWidth = i;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public int getContentPaddingLeft() {
        return paddingLeft;
    }

    public int getContentPaddingTop() {
        return paddingTop;
    }
    
    public int getContentPaddingRight() {
        return paddingRight;
    }

    public int getContentPaddingBottom() {
        return paddingBottom;
    }

    public AbsDrawable getBaseDrawable() {
        return baseDrawable;
    }

    public void setBaseDrawable(AbsDrawable drawable) {
        baseDrawable = drawable;
    }

    /**
     * Only stores the drawable; its animation is started or stopped on the next attach or
     * window-visibility change, not here.
     */
    public void setFrameDrawable(AbsDrawable drawable) {
        frameDrawable = drawable;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
    }

    /**
     * Calls the superclass first, then scales the base and text drawables. baseDrawable is
     * dereferenced without a check, so it must be set before this is called. For example, factors
     * 0.5 and 0.8 give a TextDrawable base 0.8, any other base 0.5, and the text drawable 0.8.
     */
    @Override
    public void scaleDrawable(float factorX, float factorY) {
        super.scaleDrawable(factorX, factorY);
        // text scales with the vertical factor, other drawables with the horizontal one
        if (baseDrawable instanceof TextDrawable) {
            baseDrawable.scale(factorY);
        } else {
            baseDrawable.scale(factorX);
        }
        if (textDrawable != null) {
            textDrawable.scale(factorY);
        }
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching can make the grid visible for the first time, so the animation state is
        // brought in line here.
        updateFrameAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation and clears the callback whatever the visibility, so the drawable no
        // longer posts to this grid's handler once it has left the window.
        if (frameDrawable != null  && (frameDrawable instanceof FrameSwitchDrawable)) {
            FrameSwitchDrawable frameAnimation  = (FrameSwitchDrawable) frameDrawable;
            frameAnimation.stop();
            frameAnimation.setCallback(null);
        }
    }
}
