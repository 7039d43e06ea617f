package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridStateChangeListener;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;

/**
 * A light-weight view: a rectangle of the keyboard drawn into the canvas of the GridRootView
 * that hosts the tree. Its bounds (mX, mY, mWidth, mHeight) are in the coordinates of that
 * host; it draws a background, takes touches inside its touch bounds, has key states (pressed,
 * selected, focused, enabled) that its drawables follow, and is told which input data changed.
 */
public class Grid implements Drawable.Callback {

    /** Scratch rect for measuring and invalidating; only used on the UI thread. */
    public static final Rect mTmpInvalRect = new Rect();

    public final Context mContext;
    protected final Handler mHandler;

    protected int mX;
    protected int mY;
    protected int mWidth;
    protected int mHeight;
    protected int mMeasuredWidth;
    protected int mMeasuredHeight;
    protected final Rect mPadding = new Rect();
    protected final Rect mTouchBounds = new Rect();
    private boolean mTouchBoundsSet;
    /** The bounds first given (initBounds), which updateLoc scales. */
    protected final Rect mOriRect = new Rect();
    private final Rect mInitTouchBounds = new Rect();

    protected AbsDrawable mBackground;
    protected int mBackgroundAlpha = 255;
    protected int mVisibility = View.VISIBLE;
    protected int mScrollX;
    protected int mScrollY;

    protected GridGroup mParent;
    protected AttachInfo mAttachInfo;
    AttachInterface mLastAttachInterface;

    private int mID = -1;
    private int mType;
    private Object mTag;
    private int[] mModes;
    private int[] mExtraModes;
    private int mLayoutFlag;
    protected int[] mDataTypes;

    private boolean mPressed;
    private boolean mSelected;
    private boolean mFocused;
    private boolean mEnabled = true;
    private boolean mLowercase;

    private OnGridTouchEventListener mTouchListener;
    private OnGridStateChangeListener mStateListener;

    /**
     * What a tree of grids shares once attached to its host view.
     */
    public static class AttachInfo {
        final GridRootView mRootView;
        final AttachInterface mAttachInterface;

        public AttachInfo(GridRootView rootView, AttachInterface attachInterface) {
            mRootView = rootView;
            mAttachInterface = attachInterface;
        }

        public GridRootView getRootView() {
            return mRootView;
        }

        public Grid getRootGrid() {
            return mRootView != null ? mRootView.getContentGrid() : null;
        }

        public AttachInterface getAttachInterface() {
            return mAttachInterface;
        }
    }

    public Grid(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        return mContext;
    }

    // ---- identity -------------------------------------------------------------------------

    public int getID() {
        return mID;
    }

    public void setID(int id) {
        mID = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public int[] getModes() {
        return mModes;
    }

    public void setModes(int[] modes) {
        mModes = modes;
    }

    public int[] getExtraModes() {
        return mExtraModes;
    }

    public void setExtraModes(int[] modes) {
        mExtraModes = modes;
    }

    public int getLayoutFlag() {
        return mLayoutFlag;
    }

    public void setLayoutFlag(int flag) {
        mLayoutFlag = flag;
    }

    /** This grid when it has id, else null (groups search their children too). */
    public Grid findViewById(int id) {
        return mID == id ? this : null;
    }

    public GridGroup getParent() {
        return mParent;
    }

    // ---- input data -----------------------------------------------------------------------

    /** The input data types (bit masks) this grid is told about. */
    public void setDataTypes(int[] types) {
        mDataTypes = types;
    }

    public int[] getDataTypes() {
        return mDataTypes;
    }

    /** Whether the grid listens to data of the given type mask. */
    public boolean isDataTypeOf(int typeMask) {
        if (mDataTypes == null) {
            return false;
        }
        for (int t : mDataTypes) {
            if ((t & typeMask) != 0) {
                return true;
            }
        }
        return false;
    }

    /** Told that input data of type changed to data; a grid redraws by default. */
    public void notifyInputDataChanged(int type, Object data) {
        invalidate();
    }

    // ---- geometry -------------------------------------------------------------------------

    public int getLeft() {
        return mX;
    }

    public int getTop() {
        return mY;
    }

    public int getRight() {
        return mX + mWidth;
    }

    public int getBottom() {
        return mY + mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getAbsX() {
        return mX;
    }

    public int getAbsY() {
        return mY;
    }

    /** Fills out with the bounds and returns it. */
    public Rect getBounds(Rect out) {
        out.set(mX, mY, mX + mWidth, mY + mHeight);
        return out;
    }

    /** Places the grid; touch bounds follow unless set on their own. */
    public void setBounds(int left, int top, int right, int bottom) {
        int w = Math.max(0, right - left);
        int h = Math.max(0, bottom - top);
        boolean changed = left != mX || top != mY || w != mWidth || h != mHeight;
        mX = left;
        mY = top;
        mWidth = w;
        mHeight = h;
        if (!mTouchBoundsSet) {
            mTouchBounds.set(left, top, right, bottom);
        }
        if (mBackground != null) {
            mBackground.setBounds(left, top, right, bottom);
        }
        if (changed) {
            onBoundsChange(left, top, right, bottom);
        }
    }

    /** Takes the bounds of other. */
    public void setBounds(Grid other) {
        if (other != null) {
            setBounds(other.getLeft(), other.getTop(), other.getRight(), other.getBottom());
        }
    }

    /**
     * Takes the initial bounds of other, the ones updateLoc scales from (its scaled bounds would
     * be scaled twice), as initial bounds (see initBounds).
     */
    public void initBounds(Grid other) {
        if (other != null) {
            initBounds(other.mOriRect.left, other.mOriRect.top, other.mOriRect.right, other.mOriRect.bottom);
        }
    }

    /** Called after the bounds changed. */
    public void onBoundsChange(int left, int top, int right, int bottom) {
    }

    /** Sets the bounds and keeps them as the base that updateLoc scales from. */
    public void initBounds(int left, int top, int right, int bottom) {
        mOriRect.set(left, top, right, bottom);
        setBounds(left, top, right, bottom);
    }

    public void setTouchBounds(int left, int top, int right, int bottom) {
        mTouchBoundsSet = true;
        mTouchBounds.set(left, top, right, bottom);
    }

    public void initTouchBounds(int left, int top, int right, int bottom) {
        mInitTouchBounds.set(left, top, right, bottom);
        setTouchBounds(left, top, right, bottom);
    }

    public int getTouchLeft() {
        return mTouchBounds.left;
    }

    public int getTouchRight() {
        return mTouchBounds.right;
    }

    public int getTouchTop() {
        return mTouchBounds.top;
    }

    public int getTouchBottom() {
        return mTouchBounds.bottom;
    }

    /** Whether (x, y), in host coordinates, is inside the touch bounds. */
    public boolean containsTouch(int x, int y) {
        return mTouchBounds.contains(x, y);
    }

    /** Scales the initial bounds (initBounds) by scaleX, scaleY. */
    public void updateLoc(float scaleX, float scaleY) {
        if (!mOriRect.isEmpty()) {
            setBounds(Math.round(mOriRect.left * scaleX), Math.round(mOriRect.top * scaleY),
                    Math.round(mOriRect.right * scaleX), Math.round(mOriRect.bottom * scaleY));
        }
        if (mTouchBoundsSet && !mInitTouchBounds.isEmpty()) {
            mTouchBounds.set(Math.round(mInitTouchBounds.left * scaleX), Math.round(mInitTouchBounds.top * scaleY),
                    Math.round(mInitTouchBounds.right * scaleX), Math.round(mInitTouchBounds.bottom * scaleY));
        }
    }

    /** Moves the grid so its top-left is at (x, y). */
    public void setLocationTo(int x, int y) {
        setLocationBy(x - mX, y - mY);
    }

    /** Moves the grid (and its touch bounds) by (dx, dy). */
    public void setLocationBy(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        if (mTouchBoundsSet) {
            mTouchBounds.offset(dx, dy);
        }
        setBounds(mX + dx, mY + dy, mX + dx + mWidth, mY + dy + mHeight);
        invalidate();
    }

    public void setMeasuredDimens(int width, int height) {
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding.set(left, top, right, bottom);
        requestLayout();
    }

    public void setPadding(Rect padding) {
        if (padding != null) {
            setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    public Rect getPadding() {
        return mPadding;
    }

    public int getPaddingLeft() {
        return mPadding.left;
    }

    public int getPaddingTop() {
        return mPadding.top;
    }

    public int getPaddingRight() {
        return mPadding.right;
    }

    public int getPaddingBottom() {
        return mPadding.bottom;
    }

    /** Lays out the contents of the grid inside its bounds; a plain grid has none. */
    public void layout() {
    }

    public void requestLayout() {
        if (mAttachInfo != null && mAttachInfo.mRootView != null) {
            mAttachInfo.mRootView.requestGridLayout();
        }
    }

    // ---- background and drawing -----------------------------------------------------------

    public void setBackground(AbsDrawable background) {
        if (mBackground == background) {
            return;
        }
        if (mBackground != null) {
            mBackground.setCallback(null);
        }
        mBackground = background;
        if (background != null) {
            background.setCallback(this);
            background.setBounds(mX, mY, mX + mWidth, mY + mHeight);
            background.setAlpha(mBackgroundAlpha);
            background.setState(getDrawableState());
        }
        invalidate();
    }

    public AbsDrawable getBackground() {
        return mBackground;
    }

    public void setBackgroundAlpha(int alpha) {
        mBackgroundAlpha = alpha;
        if (mBackground != null) {
            mBackground.setAlpha(alpha);
        }
        invalidate();
    }

    /** Sets the background alpha of this grid and of all grids below it. */
    public void dispatchSetBackgroundAlpha(int alpha) {
        setBackgroundAlpha(alpha);
    }

    /** Scales the drawables of the grid. */
    public void scaleDrawable(float scaleX, float scaleY) {
        if (mBackground != null) {
            mBackground.scale(Math.min(scaleX, scaleY));
        }
    }

    public void draw(Canvas canvas) {
        if (mVisibility != View.VISIBLE) {
            return;
        }
        drawBackground(canvas);
    }

    /** Draws the background in this grid's own state (grids of a layout share one background). */
    protected void drawBackground(Canvas canvas) {
        if (mBackground != null) {
            mBackground.setState(getDrawableState());
            mBackground.setBounds(mX, mY, mX + mWidth, mY + mHeight);
            mBackground.draw(canvas);
        }
    }

    /**
     * Draws drawable into rect in the key state of index state (KeyState.NORMAL…).
     */
    public void drawContent(Canvas canvas, Rect rect, AbsDrawable drawable, int state) {
        if (drawable == null || rect == null) {
            return;
        }
        drawable.setState(KeyState.makeState(state != KeyState.DISABLE, state == KeyState.PRESSED,
                state == KeyState.SELECTED, state == KeyState.FOCUSED, mLowercase));
        drawable.setBounds(rect);
        drawable.draw(canvas);
        drawable.setState(getDrawableState());
    }

    // ---- visibility and attachment --------------------------------------------------------

    public void setVisibility(int visibility) {
        if (mVisibility == visibility) {
            return;
        }
        mVisibility = visibility;
        if (mStateListener != null) {
            mStateListener.onGridVisibilityChanged(this, visibility);
        }
        if (mParent != null) {
            mParent.invalidate();
        }
        invalidate();
    }

    public int getVisibility() {
        return mVisibility;
    }

    public boolean isVisible() {
        return mVisibility == View.VISIBLE;
    }

    /** Whether this grid and all its parents are visible. */
    public boolean isShown() {
        Grid g = this;
        while (g != null) {
            if (g.mVisibility != View.VISIBLE) {
                return false;
            }
            g = g.mParent;
        }
        return mAttachInfo != null;
    }

    /** The visibility of the host window, GONE while not attached. */
    public int getWindowVisibility() {
        if (mAttachInfo == null || mAttachInfo.mRootView == null) {
            return View.GONE;
        }
        return mAttachInfo.mRootView.getWindowVisibility();
    }

    public void onWindowVisibilityChanged(int visibility) {
        if (mStateListener != null) {
            mStateListener.onWindowVisibilityChanged(this, visibility);
        }
    }

    public void dispatchWindowVisibilityChanged(int visibility) {
        onWindowVisibilityChanged(visibility);
    }

    public void dispatchAttachedToWindow(AttachInfo info) {
        mAttachInfo = info;
        mLastAttachInterface = info != null ? info.mAttachInterface : null;
        onAttachedToWindow();
    }

    public void dispatchDetachedFromWindow() {
        onDetachedFromWindow();
        mAttachInfo = null;
    }

    public void onAttachedToWindow() {
        if (mStateListener != null) {
            mStateListener.onAttachedToWindow(this);
        }
    }

    public void onDetachedFromWindow() {
        if (mStateListener != null) {
            mStateListener.onDetachedFromWindow(this);
        }
    }

    public boolean isAttached() {
        return mAttachInfo != null;
    }

    public AttachInfo getAttachInfo() {
        return mAttachInfo;
    }

    /**
     * What the host handed to the tree (see GridRootView.init), or null before the first attach.
     * A tree whose view stands out of the window for a while (the keys while the expression panel
     * is shown) keeps it, so it can still be bound.
     */
    public AttachInterface getAttachInterface() {
        if (mAttachInfo != null) {
            return mAttachInfo.mAttachInterface;
        }
        // a grid put into a root view not yet in its window takes the host of its tree
        return mLastAttachInterface != null || mParent == null ? mLastAttachInterface : mParent.getAttachInterface();
    }

    public void setOnAttachStateChangeListener(OnGridStateChangeListener listener) {
        mStateListener = listener;
    }

    // ---- invalidation ---------------------------------------------------------------------

    public void invalidate() {
        invalidate(mX, mY, mX + mWidth, mY + mHeight);
    }

    public void invalidate(Rect dirty) {
        if (dirty != null) {
            invalidate(dirty.left, dirty.top, dirty.right, dirty.bottom);
        } else {
            invalidate();
        }
    }

    public void invalidate(int left, int top, int right, int bottom) {
        if (mAttachInfo != null && mAttachInfo.mRootView != null) {
            int dx = 0;
            int dy = 0;
            for (Grid p = mParent; p != null; p = p.mParent) {
                dx += p.mScrollX;
                dy += p.mScrollY;
            }
            mAttachInfo.mRootView.invalidate(left - dx, top - dy, right - dx, bottom - dy);
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        mHandler.postAtTime(what, who, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        mHandler.removeCallbacks(what, who);
    }

    // ---- touch ----------------------------------------------------------------------------

    public void setOnGridTouchEventListener(OnGridTouchEventListener listener) {
        mTouchListener = listener;
    }

    public OnGridTouchEventListener getOnGridTouchEventListener() {
        return mTouchListener;
    }

    /**
     * Handles a touch event (host coordinates): the touch listener first; a grid with no
     * listener takes no touches.
     */
    public boolean touchEvent(MotionEvent event) {
        if (mTouchListener != null && mEnabled) {
            return mTouchListener.onTouchEvent(this, event);
        }
        return false;
    }

    // ---- states ---------------------------------------------------------------------------

    public void setPressed(boolean pressed) {
        if (mPressed != pressed) {
            mPressed = pressed;
            refreshDrawableState();
        }
    }

    public boolean isPressed() {
        return mPressed;
    }

    public void setSelected(boolean selected) {
        if (mSelected != selected) {
            mSelected = selected;
            refreshDrawableState();
        }
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setFocused(boolean focused) {
        if (mFocused != focused) {
            mFocused = focused;
            refreshDrawableState();
        }
    }

    public boolean isFocused() {
        return mFocused;
    }

    public void setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            refreshDrawableState();
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Whether letters on the grid show in lowercase (picks the lowercase key drawables). */
    public void setLowercase(boolean lowercase) {
        if (mLowercase != lowercase) {
            mLowercase = lowercase;
            refreshDrawableState();
        }
    }

    public boolean isLowercase() {
        return mLowercase;
    }

    public int[] getDrawableState() {
        return KeyState.makeState(mEnabled, mPressed, mSelected, mFocused, mLowercase);
    }

    /** Hands the current state to the drawables and redraws. */
    public void refreshDrawableState() {
        if (mBackground != null) {
            mBackground.setState(getDrawableState());
        }
        onDrawableStateChanged(getDrawableState());
        invalidate();
    }

    /** Lets a grid pass its state on to its other drawables. */
    protected void onDrawableStateChanged(int[] state) {
    }

    // ---- location log ---------------------------------------------------------------------

    /** Reports where the grid is (for the location log); grids with something to say override. */
    public void onOutputLocation() {
    }

    public void dispatchOutputLocation() {
        onOutputLocation();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + mID + " " + mX + "," + mY + " " + mWidth + "x" + mHeight + "}";
    }
}
