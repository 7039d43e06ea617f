/*
 * Keeps an ordered list of child grids and is the parent each child points back to. Adding a grid
 * first takes it from its old parent and attaches it if this group is attached; removing it
 * detaches it and clears any touch or hover target that refers to it. Layout, moves, scaling,
 * alpha, data changes, attach, detach and window visibility are passed on to the children.
 * Children are drawn in list order, so later ones lie on top, and touch and hover hit tests run
 * from the end of the list backwards. A down event fixes which child receives the rest of its
 * gesture.
 */
package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

import java.util.ArrayList;

/**
 * A grid holding child grids: it draws its background, then the visible children in order;
 * hands a touch gesture to the last child under the finger that takes it; passes data changes,
 * attachment and window visibility down the tree. Children of the same kind of key share the
 * group's key background and key foreground (text style).
 */
public class GridGroup extends Grid {

    /**
     * List order is draw order: index 0 is drawn first and hit-tested last.
     */
    protected final ArrayList<Grid> mGrids = new ArrayList<Grid>();
    public final Rect mChildMargin = new Rect();
    public final Rect mChildPadding = new Rect();
    protected int mHorizontalSpacing;
    protected int mVerticalSpacing;
    public AbsDrawable mKeyBackground;
    public MultiColorTextDrawable mKeyForeground;

    /**
     * Child that took the last ACTION_DOWN; it gets the following events until up or cancel, and
     * is cleared when removed or detached.
     */
    private Grid mTouchTarget;
    /**
     * Child the hover pointer is on; it gets an exit when the pointer leaves it.
     */
    private Grid mHoverTarget;

    public GridGroup(Context context) {
        super(context);
    }

    // ---- children -------------------------------------------------------------------------

    public void addGrid(Grid grid) {
        addGrid(grid, mGrids.size());
    }

    public void addGrid(Grid grid, int index) {
        addGridInLayout(grid, index);
        // The InLayout variants skip these two calls, which is what makes them usable during
        // layout.
        requestLayout();
        invalidate();
    }

    /** Adds a child without asking for a new layout (for use while laying out). */
    public void addGridInLayout(Grid grid) {
        addGridInLayout(grid, mGrids.size());
    }

    public void addGridInLayout(Grid grid, int index) {
        if (grid == null) {
            return;
        }
        // A grid is never in two lists; re-adding one of this group's own children moves it, e.g.
        // with three children, re-adding child 0 at index 3 removes it first, so the index clamps
        // to 2 and the grid goes to the end.
        if (grid.mParent != null) {
            grid.mParent.removeGridInLayout(grid);
        }
        // Negative indexes insert at the front and indexes past the end append.
        index = Math.max(0, Math.min(index, mGrids.size()));
        mGrids.add(index, grid);
        grid.mParent = this;
        // An unattached group does not attach the child now; dispatchAttachedToWindow does that
        // when the group itself is attached.
        if (mAttachInfo != null) {
            grid.dispatchAttachedToWindow(mAttachInfo);
        }
        onGridAdded(grid);
    }

    public void removeGridInLayout(Grid grid) {
        if (mGrids.remove(grid)) {
            detach(grid);
        }
    }

    private void detach(Grid grid) {
        // Clearing the targets stops later touch or hover events from reaching a grid that is no
        // longer a child.
        if (grid == mTouchTarget) {
            mTouchTarget = null;
        }
        if (grid == mHoverTarget) {
            mHoverTarget = null;
        }
        // Only a grid that is attached is detached, so it never gets a second detach.
        if (grid.mAttachInfo != null) {
            grid.dispatchDetachedFromWindow();
        }
        grid.mParent = null;
        onGridRemoved(grid);
    }

    public void removeGrid(Grid grid) {
        // Absent grids cause no layout request or redraw.
        if (mGrids.contains(grid)) {
            removeGridInLayout(grid);
            requestLayout();
            invalidate();
        }
    }

    public void removeGridAt(int index) {
        if (index >= 0 && index < mGrids.size()) {
            removeGrid(mGrids.get(index));
        }
    }

    /** Removes count children from start. */
    public void removeGrids(int start, int count) {
        // The range is clipped to the list: with 5 children, start 3 and count 4 remove indexes 4
        // and then 3, and a negative start counts from 0. Removing from the end keeps the lower
        // indexes valid. Layout is requested even when nothing was removed.
        int end = Math.min(mGrids.size(), start + count);
        for (int i = end - 1; i >= Math.max(0, start); i--) {
            detach(mGrids.remove(i));
        }
        requestLayout();
        invalidate();
    }

    public void removeAllGrids() {
        removeAllGridsInLayout();
        requestLayout();
        invalidate();
    }

    public void removeAllGridsInLayout() {
        for (int i = mGrids.size() - 1; i >= 0; i--) {
            detach(mGrids.remove(i));
        }
    }

    protected void onGridAdded(Grid grid) {
    }

    protected void onGridRemoved(Grid grid) {
    }

    public int getChildCount() {
        return mGrids.size();
    }

    public Grid getChildAt(int index) {
        return index >= 0 && index < mGrids.size() ? mGrids.get(index) : null;
    }

    public int indexOfChild(Grid grid) {
        return mGrids.indexOf(grid);
    }

    /** The grid of id in this tree (this group included), or null. */
    @Override
    public Grid findViewById(int id) {
        // Depth-first search: this group first, then each child in list order, checking the
        // child's own id before its subtree, so the first match wins when ids repeat.
        if (getID() == id) {
            return this;
        }
        for (Grid g : mGrids) {
            if (g.getID() == id) {
                return g;
            }
            if (g instanceof GridGroup) {
                Grid found = ((GridGroup) g).findViewById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Despite its name, this takes an id, not an index.
     */
    public Grid getGridAt(int id) {
        return findViewById(id);
    }

    // ---- key style shared by the children -------------------------------------------------

    public void setKeyBackground(AbsDrawable drawable) {
        mKeyBackground = drawable;
        invalidate();
    }

    public AbsDrawable getKeyBackground() {
        return mKeyBackground;
    }

    public void setKeyForeground(MultiColorTextDrawable drawable) {
        mKeyForeground = drawable;
        invalidate();
    }

    public MultiColorTextDrawable getKeyForeground() {
        return mKeyForeground;
    }

    public void setChildMargin(int left, int top, int right, int bottom) {
        mChildMargin.set(left, top, right, bottom);
        requestLayout();
    }

    public void getChildMargin(Rect out) {
        out.set(mChildMargin);
    }

    public void getChildPadding(Rect out) {
        out.set(mChildPadding);
    }

    public void setChildPadding(int left, int top, int right, int bottom) {
        mChildPadding.set(left, top, right, bottom);
        requestLayout();
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        requestLayout();
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    // ---- tree-wide dispatch ---------------------------------------------------------------

    @Override
    public void layout() {
        // A copy is iterated so that a child adding or removing grids during layout does not break
        // the loop with a ConcurrentModificationException.
        for (Grid g : new ArrayList<Grid>(mGrids)) {
            g.layout();
        }
    }

    @Override
    public void setLocationBy(int dx, int dy) {
        // A zero move returns early without visiting the children.
        if (dx == 0 && dy == 0) {
            return;
        }
        super.setLocationBy(dx, dy);
        for (Grid g : mGrids) {
            g.setLocationBy(dx, dy);
        }
    }

    /** Moves this group and everything in it by (dx, dy). */
    public void dispatchSetLocationBy(int dx, int dy) {
        setLocationBy(dx, dy);
    }

    @Override
    public void updateLoc(float scaleX, float scaleY) {
        super.updateLoc(scaleX, scaleY);
        for (Grid g : mGrids) {
            g.updateLoc(scaleX, scaleY);
        }
    }

    @Override
    public void scaleDrawable(float scaleX, float scaleY) {
        super.scaleDrawable(scaleX, scaleY);
        for (Grid g : mGrids) {
            g.scaleDrawable(scaleX, scaleY);
        }
    }

    @Override
    public void dispatchSetBackgroundAlpha(int alpha) {
        super.dispatchSetBackgroundAlpha(alpha);
        for (Grid g : mGrids) {
            g.dispatchSetBackgroundAlpha(alpha);
        }
    }

    /**
     * Tells this group and every child listening to type that the input data changed.
     */
    @Override
    public void notifyInputDataChanged(int type, Object data) {
        // The group handles the change itself only for its own data types, but always recurses
        // into child groups, whose descendants may listen even when they do not. Plain children
        // are called only for types they accept.
        if (isDataTypeOf(type)) {
            super.notifyInputDataChanged(type, data);
        }
        for (Grid g : new ArrayList<Grid>(mGrids)) {
            if (g instanceof GridGroup || g.isDataTypeOf(type)) {
                g.notifyInputDataChanged(type, data);
            }
        }
    }

    @Override
    public void dispatchAttachedToWindow(AttachInfo info) {
        super.dispatchAttachedToWindow(info);
        for (Grid g : new ArrayList<Grid>(mGrids)) {
            g.dispatchAttachedToWindow(info);
        }
    }

    @Override
    public void dispatchDetachedFromWindow() {
        // Children are detached before the group, the reverse of the attach order, and both
        // targets are dropped.
        for (Grid g : new ArrayList<Grid>(mGrids)) {
            g.dispatchDetachedFromWindow();
        }
        mTouchTarget = null;
        mHoverTarget = null;
        super.dispatchDetachedFromWindow();
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
        for (Grid g : new ArrayList<Grid>(mGrids)) {
            g.dispatchWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public void dispatchOutputLocation() {
        super.dispatchOutputLocation();
        for (Grid g : mGrids) {
            g.dispatchOutputLocation();
        }
    }

    // ---- drawing --------------------------------------------------------------------------

    @Override
    public void draw(Canvas canvas) {
        // An invisible group draws neither its background nor any child.
        if (mVisibility != View.VISIBLE) {
            return;
        }
        drawBackground(canvas);
        dispatchDraw(canvas);
    }

    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < mGrids.size(); i++) {
            Grid g = mGrids.get(i);
            if (g.getVisibility() == View.VISIBLE) {
                g.draw(canvas);
            }
        }
    }

    // ---- touch ----------------------------------------------------------------------------

    /**
     * A gesture goes to the last visible child under its first finger that takes the down
     * event; with no such child the group's own listener gets it.
     */
    @Override
    public boolean touchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE
                || action == MotionEvent.ACTION_HOVER_EXIT) {
            return hoverEvent(event, action);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Each down starts a new gesture, so the previous target is forgotten even if no child
            // takes this one.
            mTouchTarget = null;
            int x = (int) event.getX();
            int y = (int) event.getY();
            for (int i = mGrids.size() - 1; i >= 0; i--) {
                Grid g = mGrids.get(i);
                // The hit test gets the point shifted by the group's scroll offset; the event
                // passed to the child is unchanged.
                if (g.getVisibility() == View.VISIBLE && g.containsTouch(x + mScrollX, y + mScrollY)) {
                    // A child that is hit but declines the down lets the search go on to earlier
                    // children beneath it.
                    if (g.touchEvent(event)) {
                        mTouchTarget = g;
                        return true;
                    }
                }
            }
            return super.touchEvent(event);
        }
        if (mTouchTarget != null) {
            Grid target = mTouchTarget;
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The target is cleared before delivering up or cancel, so the final event still
                // reaches it and nothing after it does.
                mTouchTarget = null;
            }
            return target.touchEvent(event);
        }
        // Without a target, meaning no child took the down, the group handles the event through
        // super.
        return super.touchEvent(event);
    }

    /**
     * A hover (touch exploration, the root view hands it on while spoken feedback is on) goes to
     * the visible child under the pointer, as a view group hands it on: the child the pointer
     * leaves gets an exit there, the one it comes to an enter, the one it stays on the moves and
     * the final exit.
     */
    private boolean hoverEvent(MotionEvent event, int action) {
        Grid under = null;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The loop stops at the first hit from the end, the topmost visible child.
        for (int i = mGrids.size() - 1; i >= 0 && under == null; i--) {
            Grid g = mGrids.get(i);
            if (g.getVisibility() == View.VISIBLE && g.containsTouch(x + mScrollX, y + mScrollY)) {
                under = g;
            }
        }
        // On a change of child, e.g. moving from A to B, A gets an exit and B gets this move
        // rewritten as an enter; later moves over B then go to it directly.
        if (action == MotionEvent.ACTION_HOVER_EXIT || mHoverTarget != under) {
            Grid left = mHoverTarget;
            mHoverTarget = null;
            if (left != null) {
                hoverTo(left, event, MotionEvent.ACTION_HOVER_EXIT);
            }
            if (action == MotionEvent.ACTION_HOVER_EXIT || under == null) {
                // The exit counts as handled if a child had the hover; otherwise the group's own
                // handling decides.
                return left != null || super.touchEvent(event);
            }
            mHoverTarget = under;
            return hoverTo(under, event, MotionEvent.ACTION_HOVER_ENTER);
        }
        // Here the child is unchanged, so a null under also means no hover target, and the group
        // handles the event itself.
        return under != null ? under.touchEvent(event) : super.touchEvent(event);
    }

    private static boolean hoverTo(Grid grid, MotionEvent event, int action) {
        // The event is reused when its action already matches; otherwise a copy carries the new
        // action, so the caller's event is not modified, and the copy is recycled afterwards.
        if (event.getActionMasked() == action) {
            return grid.touchEvent(event);
        }
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setAction(action);
        boolean handled = grid.touchEvent(copy);
        copy.recycle();
        return handled;
    }

    /** The child taking the current gesture, or null. */
    public Grid getTouchTarget() {
        return mTouchTarget;
    }

    /** Sends a cancel to the child taking the current gesture and forgets it. */
    public void cancelAndClearTouchTargets(MotionEvent event) {
        if (mTouchTarget != null) {
            Grid target = mTouchTarget;
            mTouchTarget = null;
            long now = SystemClock.uptimeMillis();
            // A copy of the given event keeps its time, position and pointers; without one, a
            // cancel at the current time at (0, 0) is built. Either way the caller's event is left
            // unchanged.
            MotionEvent cancel = event != null ? MotionEvent.obtain(event)
                    : MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            target.touchEvent(cancel);
            cancel.recycle();
        }
    }
}
