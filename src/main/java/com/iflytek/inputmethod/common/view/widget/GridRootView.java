/*
 * An Android View that hosts one content Grid tree, keeping its attach state in step with the
 * view's window. attachContent builds a fresh AttachInfo from this view and the AttachInterface,
 * then sends attach and the current window visibility down the tree; detaching from the window
 * detaches the tree and drops that info. Grid layout is deferred: requestGridLayout or a changed
 * onLayout sets a flag that onDraw consumes before drawing. Touch events go to
 * MultiTouchEventHelper first, for long-click queries, then to the content grid.
 */
package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;

/**
 * The Android view that hosts a tree of grids: it attaches the content grid while it is
 * attached, draws it, lays it out again when a grid asks, and hands it the touch events.
 */
public class GridRootView extends View implements MultiTouchEventHelper.OnMultiTouchEventListener {

    private Grid mContentGrid;
    private AttachInterface mAttachInterface;
    private Grid.AttachInfo mAttachInfo;
    private String mName;
    /**
     * Set by requestGridLayout or a changed onLayout and cleared in onDraw just before the content
     * grid's layout().
     */
    private boolean mLayoutRequested;
    private boolean mProcessHoverAction;
    private boolean mSupportMultiTouch = true;
    private final MultiTouchEventHelper mTouchHelper = new MultiTouchEventHelper();

    public GridRootView(Context context) {
        super(context);
    }

    public GridRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands attach to every grid of the tree (they get it by getAttachInterface()). */
    public void init(AttachInterface attach) {
        mAttachInterface = attach;
        // An attached tree is detached and attached again so every grid receives a new AttachInfo
        // carrying the new interface.
        if (mContentGrid != null && isAttachedToWindow()) {
            mContentGrid.dispatchDetachedFromWindow();
            attachContent();
        }
    }

    public AttachInterface getAttachInterface() {
        return mAttachInterface;
    }

    public void setContentGrid(Grid grid) {
        if (mContentGrid == grid) {
            return;
        }
        // Detaches only when attached, so a grid that is not attached gets no second detach.
        if (mContentGrid != null && mContentGrid.isAttached()) {
            mContentGrid.dispatchDetachedFromWindow();
        }
        mContentGrid = grid;
        if (grid != null && isAttachedToWindow()) {
            attachContent();
        } else if (grid != null) {
            // Outside a window the grid only records the interface; the real attach waits for
            // onAttachedToWindow.
            grid.mLastAttachInterface = mAttachInterface;
        }
        // Both are needed: grid layout for the tree, view layout because onMeasure sizes from the
        // grid's right and bottom edges.
        requestGridLayout();
        requestLayout();
        invalidate();
    }

    public Grid getContentGrid() {
        return mContentGrid;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setProcessHoverAction(boolean process) {
        mProcessHoverAction = process;
    }

    public void setSupportMultiTouch(boolean support) {
        mSupportMultiTouch = support;
    }

    public boolean isSupportMultiTouch() {
        return mSupportMultiTouch;
    }

    /** Lays the grids out again before the next draw. */
    public void requestGridLayout() {
        mLayoutRequested = true;
        invalidate();
    }

    private void attachContent() {
        mAttachInfo = new Grid.AttachInfo(this, mAttachInterface);
        mContentGrid.dispatchAttachedToWindow(mAttachInfo);
        // Sent right after attach so the tree knows at once whether the window is shown.
        mContentGrid.dispatchWindowVisibilityChanged(getWindowVisibility());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isAttached check avoids attaching a tree twice.
        if (mContentGrid != null && !mContentGrid.isAttached()) {
            attachContent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mContentGrid != null && mContentGrid.isAttached()) {
            mContentGrid.dispatchDetachedFromWindow();
        }
        // Dropped so the next attach builds a new AttachInfo.
        mAttachInfo = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mContentGrid != null) {
            mContentGrid.dispatchWindowVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid's right and bottom edges are the wanted size, resolved against the parent's
        // specs; with no grid it is 0 by 0.
        int w = mContentGrid != null ? mContentGrid.getRight() : 0;
        int h = mContentGrid != null ? mContentGrid.getBottom() : 0;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Changed bounds mark the grids for layout at the next draw.
        if (changed) {
            mLayoutRequested = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mContentGrid == null) {
            return;
        }
        // The flag is cleared before layout, so a request made during layout schedules another
        // pass.
        if (mLayoutRequested) {
            mLayoutRequested = false;
            mContentGrid.layout();
        }
        mContentGrid.draw(canvas);
    }

    /** Whether the finger on the keys is in a long press now. */
    @Override
    public boolean isLongClicked() {
        return mTouchHelper.isLongClicked(android.os.SystemClock.uptimeMillis());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees every event, even with no grid or while disabled, so its press timing
        // stays in step.
        mTouchHelper.onTouchEvent(event);
        if (mContentGrid == null || !isEnabled()) {
            return false;
        }
        // With multitouch off, events carrying several pointers are consumed and dropped, but UP
        // and CANCEL still reach the grid so its gesture can end.
        if (!mSupportMultiTouch && event.getPointerCount() > 1
                && event.getActionMasked() != MotionEvent.ACTION_UP
                && event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        return mContentGrid.touchEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (mProcessHoverAction && mContentGrid != null) {
            // Hover events reach the grid through the same touchEvent path only when hover
            // processing is on.
            return mContentGrid.touchEvent(event);
        }
        return super.onHoverEvent(event);
    }
}
