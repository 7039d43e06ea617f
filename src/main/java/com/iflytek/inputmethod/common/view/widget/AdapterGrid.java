package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;
import com.iflytek.inputmethod.common.view.widget.interfaces.DataSetObserver;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemClickListener;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnListGridScrollListener;

import java.util.ArrayList;

/**
 * A group whose children come from an adapter: only the items in view exist as children, grids
 * that scroll out are kept per type and handed back to the adapter for reuse. Subclasses place
 * the items (layoutChildren) along their axis; dragging and flinging scroll the list.
 */
public abstract class AdapterGrid<A extends BaseAdapter> extends GridGroup {

    protected A mAdapter;
    protected int mFirstPosition;
    protected int mItemCount;
    protected AbsDrawable mDivider;
    private AbsDrawable mEdgeStart;
    private AbsDrawable mEdgeEnd;
    protected int mDividerWidth;
    public final Rect mDividerMargin = new Rect();

    private final SparseArray<ArrayList<Grid>> mRecycled = new SparseArray<ArrayList<Grid>>();
    private final java.util.IdentityHashMap<Grid, Integer> mGridTypes = new java.util.IdentityHashMap<Grid, Integer>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mItemCount = mAdapter != null ? mAdapter.getCount() : 0;
            resetList();
            mNewData = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            resetList();
            mItemCount = 0;
            invalidate();
        }
    };

    private OnListGridScrollListener mScrollListener;
    /** The data changed and its items have not been laid out yet. */
    private boolean mNewData;
    protected OnItemFocusChangeListener mFocusListener;
    protected OnItemClickListener mItemClickListener;
    private boolean mDispatchEventToChild = true;

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mMaximumVelocity;
    private int mMaximumDistance;
    private final int mTouchSlop;
    private int mLastX;
    private int mLastY;
    private int mDownX;
    private int mDownY;
    private boolean mDragging;
    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                int dx = mScroller.getCurrX() - mScrollX;
                int dy = mScroller.getCurrY() - mScrollY;
                if (!trackMotionScroll(-dx, -dy) && mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    return;
                }
                mHandler.postDelayed(this, 16);
            }
        }
    };

    public AdapterGrid(Context context) {
        super(context);
        mScroller = new OverScroller(context);
        GridConfiguration conf = GridConfiguration.get(context);
        mMaximumVelocity = conf.getPerfectMaximumFlingVelocity();
        mTouchSlop = conf.getScaledTouchSlop();
    }

    public void setAdapter(A adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mItemCount = adapter != null ? adapter.getCount() : 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        resetList();
        mRecycled.clear();
        mNewData = true;
        requestLayout();
        invalidate();
    }

    public A getAdapter() {
        return mAdapter;
    }

    /** The number of items (as the adapter last told). */
    public int getCount() {
        return mItemCount;
    }

    /** Grows the item count to count (items the adapter appended) without rebuilding the list. */
    public void extendItemCount(int count) {
        mItemCount = count;
        requestLayout();
        invalidate();
    }

    /** The adapter position of the first child. */
    public int getFirstPosition() {
        return mFirstPosition;
    }

    /** The width inside the padding. */
    public int getInnerWidth() {
        return Math.max(0, mWidth - mPadding.left - mPadding.right);
    }

    public int getInnerHeight() {
        return Math.max(0, mHeight - mPadding.top - mPadding.bottom);
    }

    /** Throws all children away (into the recycler) and scrolls back to the start. */
    protected void resetList() {
        recycleAll();
        mFirstPosition = 0;
        mScrollX = 0;
        mScrollY = 0;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    protected void recycleAll() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Grid g = getChildAt(i);
            int pos = mFirstPosition + i;
            removeGridsInLayout(i);
            recycle(pos, g);
        }
    }

    private void removeGridsInLayout(int index) {
        Grid g = mGrids.remove(index);
        if (g.isAttached()) {
            g.dispatchDetachedFromWindow();
        }
        g.mParent = null;
        onGridRemoved(g);
    }

    /** Keeps grid (made for position) for reuse by an item of the same type. */
    protected void recycle(int position, Grid grid) {
        // The type the grid was made for: the data may have changed since.
        Integer made = mGridTypes.remove(grid);
        if (mAdapter == null || (made == null && (position < 0 || position >= mItemCount))) {
            return;
        }
        int type = made != null ? made : mAdapter.getItemGridType(position);
        ArrayList<Grid> list = mRecycled.get(type);
        if (list == null) {
            list = new ArrayList<Grid>();
            mRecycled.put(type, list);
        }
        list.add(grid);
    }

    /** The grid of position from the adapter, reusing a recycled grid of its type. */
    protected Grid obtainGrid(int position) {
        int type = mAdapter.getItemGridType(position);
        ArrayList<Grid> list = mRecycled.get(type);
        Grid reused = list != null && !list.isEmpty() ? list.remove(list.size() - 1) : null;
        Grid grid = mAdapter.getGrid(position, reused, this);
        if (grid != null) {
            mGridTypes.put(grid, type);
        }
        return grid;
    }

    @Override
    public void layout() {
        layoutChildren();
    }

    /** Fills the list with the items in view, from the first position. */
    public void layoutChildren() {
        recycleAll();
        if (mAdapter == null || mItemCount == 0 || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        fillItems();
        if (mNewData) {
            mNewData = false;
            initFillGap(false);
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(mFirstPosition, getChildCount(), mItemCount);
        }
    }

    /** Measures, places and adds the items in view (children in adapter order). */
    protected abstract void fillItems();

    /**
     * Told once the items of new data are laid out (the list is filled from its start); a
     * subclass takes it up, e.g. to focus the first item. The fill itself is complete here.
     */
    public void initFillGap(boolean isFillLast) {
        invalidate();
    }

    // ---- scrolling ------------------------------------------------------------------------

    /** The range the content can scroll along x (0 when it fits). */
    protected int getScrollRangeX() {
        return 0;
    }

    protected int getScrollRangeY() {
        return 0;
    }

    /**
     * Scrolls the content by (deltaX, deltaY) (negative moves the content to the left/up);
     * returns whether it moved.
     */
    protected boolean trackMotionScroll(int deltaX, int deltaY) {
        int newX = Math.max(0, Math.min(getScrollRangeX(), mScrollX - deltaX));
        int newY = Math.max(0, Math.min(getScrollRangeY(), mScrollY - deltaY));
        if (newX == mScrollX && newY == mScrollY) {
            return false;
        }
        mScrollX = newX;
        mScrollY = newY;
        layoutChildren();
        invalidate();
        return true;
    }

    public boolean isFling() {
        return !mScroller.isFinished();
    }

    public void smoothScrollBy(int dx, int dy, boolean animate) {
        if (!animate) {
            trackMotionScroll(-dx, -dy);
            return;
        }
        mScroller.startScroll(mScrollX, mScrollY, dx, dy);
        mHandler.post(mFlingRunnable);
    }

    /** Scrolls so position is the first item in view. */
    public void scrollToPosition(int position) {
        scrollToPosition(position, null);
    }

    public void scrollToPosition(int position, Object extra) {
        if (position < 0 || position >= mItemCount) {
            return;
        }
        int target = offsetOfPosition(position);
        trackMotionScroll(mScrollX - target, 0);
    }

    /** The scroll offset that puts position first in view. */
    protected int offsetOfPosition(int position) {
        return 0;
    }

    /** Limits how far one fling scrolls (0: no limit). */
    public void setMaximumDistance(int distance) {
        mMaximumDistance = distance;
    }

    public void setMaximumVelocity(int velocity) {
        mMaximumVelocity = velocity;
    }

    public void setOnListGridScrollListener(OnListGridScrollListener listener) {
        mScrollListener = listener;
    }

    public void setFocusListener(OnItemFocusChangeListener listener) {
        mFocusListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Whether touches go to the items (else the list takes them all for scrolling). */
    public void setDispatchEventToChild(boolean dispatch) {
        mDispatchEventToChild = dispatch;
    }

    @Override
    public boolean touchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                if (mDispatchEventToChild) {
                    super.touchEvent(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)
                        && (getScrollRangeX() > 0 || getScrollRangeY() > 0)) {
                    mDragging = true;
                    cancelAndClearTouchTargets(event);
                }
                if (mDragging) {
                    trackMotionScroll(x - mLastX, y - mLastY);
                    handled = true;
                } else if (mDispatchEventToChild) {
                    handled = super.touchEvent(event);
                }
                mLastX = x;
                mLastY = y;
                return handled || true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int vx = (int) mVelocityTracker.getXVelocity();
                    int vy = (int) mVelocityTracker.getYVelocity();
                    int minX = 0;
                    int maxX = getScrollRangeX();
                    int minY = 0;
                    int maxY = getScrollRangeY();
                    if (mMaximumDistance > 0) {
                        minX = Math.max(minX, mScrollX - mMaximumDistance);
                        maxX = Math.min(maxX, mScrollX + mMaximumDistance);
                        minY = Math.max(minY, mScrollY - mMaximumDistance);
                        maxY = Math.min(maxY, mScrollY + mMaximumDistance);
                    }
                    mScroller.fling(mScrollX, mScrollY, -vx, -vy, minX, maxX, minY, maxY);
                    mHandler.post(mFlingRunnable);
                    handled = true;
                } else if (mDispatchEventToChild) {
                    handled = super.touchEvent(event);
                }
                releaseTracker();
                mDragging = false;
                return handled || true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                mDragging = false;
                return super.touchEvent(event);
            default:
                return mDispatchEventToChild && super.touchEvent(event);
        }
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    // ---- dividers -------------------------------------------------------------------------

    public void setDivider(AbsDrawable divider, int width) {
        mDivider = divider;
        mDividerWidth = width;
        invalidate();
    }

    /** Drawn at the start edge while the list is scrolled away from its start. */
    public void setEdgeStart(AbsDrawable edge) {
        mEdgeStart = edge;
        invalidate();
    }

    /** Drawn at the end edge while there is more of the list beyond it. */
    public void setEdgeEnd(AbsDrawable edge) {
        mEdgeEnd = edge;
        invalidate();
    }

    public void setDividerMargin(int left, int top, int right, int bottom) {
        mDividerMargin.set(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(mX, mY, mX + mWidth, mY + mHeight);
        canvas.translate(-mScrollX, -mScrollY);
        for (int i = 0; i < mGrids.size(); i++) {
            Grid g = mGrids.get(i);
            if (g.getVisibility() == View.VISIBLE) {
                g.draw(canvas);
            }
        }
        drawDivider(canvas);
        canvas.restore();
        drawEdges(canvas);
    }

    private void drawEdges(Canvas canvas) {
        boolean vertical = getScrollRangeY() > 0;
        if (mEdgeStart != null && (vertical ? mScrollY > 0 : mScrollX > 0)) {
            int w = Math.max(0, mEdgeStart.getIntrinsicWidth());
            int h = Math.max(0, mEdgeStart.getIntrinsicHeight());
            if (vertical) {
                mEdgeStart.setBounds(mX, mY, mX + mWidth, mY + h);
            } else {
                mEdgeStart.setBounds(mX, mY, mX + w, mY + mHeight);
            }
            mEdgeStart.draw(canvas);
        }
        if (mEdgeEnd != null && (vertical ? mScrollY < getScrollRangeY() : mScrollX < getScrollRangeX())) {
            int w = Math.max(0, mEdgeEnd.getIntrinsicWidth());
            int h = Math.max(0, mEdgeEnd.getIntrinsicHeight());
            if (vertical) {
                mEdgeEnd.setBounds(mX, mY + mHeight - h, mX + mWidth, mY + mHeight);
            } else {
                mEdgeEnd.setBounds(mX + mWidth - w, mY, mX + mWidth, mY + mHeight);
            }
            mEdgeEnd.draw(canvas);
        }
    }

    /** Draws the divider after every item but the last. */
    protected void drawDivider(Canvas canvas) {
    }

    @Override
    public void onBoundsChange(int left, int top, int right, int bottom) {
        requestLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        mHandler.removeCallbacks(mFlingRunnable);
        super.onDetachedFromWindow();
    }
}
