package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;
import java.util.ArrayList;
import java.util.List;

/**
 * A key cell, or a cell of a list, that other views anchor to (balloons, guides): its contents
 * (drawables each in its own rect; index 0 is the main one, usually the label text), icons, a
 * superscript, a badge, a corner mark and a highlight; the actions its gestures send (CellLabel
 * by index) and the candidate words it stands for. A layer manager, when set, draws it with its
 * animation layers; otherwise it draws background, contents and icons itself.
 */
public class AnchorView extends Grid implements OnGridTouchEventListener {


    /** Draws a grid with animation layers (GridLayerManager). */
    public interface Layers {
        void draw(Canvas canvas);

        void attach();

        void detach();

        void onVisibilityChanged(int visibility);
    }

    protected final List<Pair<Rect, AbsDrawable>> mContents = new ArrayList<Pair<Rect, AbsDrawable>>();
    protected final List<Pair<Rect, AbsDrawable>> mIcons = new ArrayList<Pair<Rect, AbsDrawable>>();
    protected final SparseArray<CellLabel> mLabels = new SparseArray<CellLabel>();
    private final SparseArray<Object> mKeyActions = new SparseArray<Object>();
    private final SparseArray<Object> mCandidates = new SparseArray<Object>();
    protected AbsDrawable mSuperscript;
    private boolean mSuperscriptShown;
    private boolean mChecked;
    private boolean mHighlight;
    private boolean mActive = true;
    private boolean mShown = true;
    private boolean mSingleAction;
    private boolean mExpanded;
    private boolean mLocked;
    private int mMode;
    private boolean mEnabledAnim;
    private boolean mLogoVisible = true;
    private boolean mGridObjAnimating;
    private Object mAnimator;
    private Object mAnimationTask;
    private Layers mLayers;
    private Object mKeyListener;

    
    // ---- contents -------------------------------------------------------------------------

    private static Pair<Rect, AbsDrawable> ensure(List<Pair<Rect, AbsDrawable>> list, int index) {
        while (list.size() <= index) {
            list.add(new Pair<Rect, AbsDrawable>(new Rect(), null));
        }
        return list.get(index);
    }

    /** The content of index (created empty when missing, so callers can fill it). */
    public Pair<Rect, AbsDrawable> getPair(int index) {
        return ensure(mContents, index);
    }

    public Pair<Rect, AbsDrawable> getPair() {
        return getPair(0);
    }

    public Pair<Rect, AbsDrawable> getPairAt(int index) {
        return getPair(index);
    }

    public Pair<Rect, AbsDrawable> getContent(int index) {
        return getPair(index);
    }

    /**
     * The main content; a key of the layout files holds its drawables as sub keys
     * (addCellDrawable), whose first (the label of its Fore_Style) is its main one.
     */
    public Pair<Rect, AbsDrawable> getDrawablePair() {
        if (mContents.isEmpty() && !mCellDrawables.isEmpty()) {
            return mCellDrawables.get(0);
        }
        return getPair(0);
    }

    public Pair<Rect, AbsDrawable> getContentPair() {
        return getPair(0);
    }

    public Pair<Rect, AbsDrawable> getMainPair() {
        return getPair(0);
    }

    public Pair<Rect, AbsDrawable> getTextPair() {
        return getPair(0);
    }

    public Pair<Rect, AbsDrawable> getTextContent() {
        return getPair(0);
    }

    public List<Pair<Rect, AbsDrawable>> getPairs() {
        return mContents;
    }

    public List<Pair<Rect, AbsDrawable>> getDrawablePairs() {
        return mContents;
    }

    public List<Pair<Rect, AbsDrawable>> getContents() {
        return mContents;
    }

    /** Sets the main content. */
    public void setContent(Pair<Rect, AbsDrawable> pair) {
        setPair(0, pair);
    }

    public void setContentPair(Pair<Rect, AbsDrawable> pair) {
        setPair(0, pair);
    }

    public void setPair(int index, Pair<Rect, AbsDrawable> pair) {
        ensure(mContents, index);
        mContents.set(index, pair);
        attachDrawable(pair != null ? pair.second : null);
        invalidate();
    }

    public void setPair(Pair<Rect, AbsDrawable> pair) {
        setPair(0, pair);
    }

    public void addPair(Pair<Rect, AbsDrawable> pair) {
        mContents.add(pair);
        attachDrawable(pair != null ? pair.second : null);
        invalidate();
    }

    public void addContent(Pair<Rect, AbsDrawable> pair) {
        addPair(pair);
    }

    /** Sets the drawable of the main content. */
    public void setDrawable(AbsDrawable drawable) {
        getPair(0).second = drawable;
        attachDrawable(drawable);
        invalidate();
    }

    public Pair<Rect, AbsDrawable> getIconPair(int index) {
        return ensure(mIcons, index);
    }

    public Pair<Rect, AbsDrawable> getIconPair() {
        return getIconPair(0);
    }

    public void setIconPair(Pair<Rect, AbsDrawable> pair) {
        ensure(mIcons, 0);
        mIcons.set(0, pair);
        attachDrawable(pair != null ? pair.second : null);
        invalidate();
    }

    public void addIconPair(Pair<Rect, AbsDrawable> pair) {
        mIcons.add(pair);
        attachDrawable(pair != null ? pair.second : null);
        invalidate();
    }

    /** Makes sure there are count icon slots. */
    public void initIconPair(int count) {
        if (count > 0) {
            ensure(mIcons, count - 1);
        }
    }

    protected void attachDrawable(AbsDrawable drawable) {
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setState(getDrawableState());
        }
    }

    public void setSuperscript(AbsDrawable drawable) {
        mSuperscript = drawable;
        attachDrawable(drawable);
        invalidate();
    }

    public AbsDrawable getSuperscript() {
        return mSuperscript;
    }

    public void showSuperscript() {
        mSuperscriptShown = true;
        invalidate();
    }

    public void hideSuperscript() {
        mSuperscriptShown = false;
        invalidate();
    }

    // ---- actions --------------------------------------------------------------------------

    public CellLabel getLabel(int index) {
        return mLabels.get(index);
    }

    public void setLabel(int index, CellLabel label) {
        mLabels.put(index, label);
    }

    public void setCellLabel(int index, CellLabel label) {
        mLabels.put(index, label);
    }

    /** The action of the tap (index 0). */
    public CellLabel getCellLabel() {
        return mLabels.get(0);
    }

    public CellLabel getCell(int index) {
        CellLabel label = mLabels.get(index);
        if (label == null) {
            label = new CellLabel();
            mLabels.put(index, label);
        }
        return label;
    }

    public void setCell(int index, CellLabel label) {
        mLabels.put(index, label);
    }

    public void setKeyAction(int index, Object action) {
        mKeyActions.put(index, action);
    }

    @SuppressWarnings("unchecked")
    public <T> T getKeyAction(int index) {
        return (T) mKeyActions.get(index);
    }

    /** With a single action every gesture sends the action of index 0. */
    public void setSingleAction(boolean single) {
        mSingleAction = single;
    }

    public boolean isSingleAction() {
        return mSingleAction;
    }

    public void setCandidate(int index, Object candidate) {
        mCandidates.put(index, candidate);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCandidateAt(int index) {
        return (T) mCandidates.get(index);
    }

    // ---- states ---------------------------------------------------------------------------

    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setHighlight(boolean highlight) {
        mHighlight = highlight;
        setFocused(highlight);
    }

    public boolean isHighlight() {
        return mHighlight;
    }

    /** An inactive cell shows but is drawn disabled and takes no touches. */
    public void setActive(boolean active) {
        mActive = active;
        setEnabled(active);
    }

    public boolean isActive() {
        return mActive;
    }

    /**
     * A state flag of the cell; it doesn't hide the cell (the custom candidate bar clears it for
     * its items on the keys, where they must show and take taps).
     */
    public void setShown(boolean shown) {
        mShown = shown;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public int getMode() {
        return mMode;
    }

    @Override
    protected void onDrawableStateChanged(int[] state) {
        for (Pair<Rect, AbsDrawable> p : mContents) {
            if (p != null && p.second != null) {
                p.second.setState(state);
            }
        }
        for (Pair<Rect, AbsDrawable> p : mIcons) {
            if (p != null && p.second != null) {
                p.second.setState(state);
            }
        }
        for (Pair<Rect, AbsDrawable> p : mCellDrawables) {
            if (p != null && p.second != null) {
                p.second.setState(state);
            }
        }
    }

    // ---- animation ------------------------------------------------------------------------

    public void setAnimator(Object animator) {
        mAnimator = animator;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAnimator() {
        return (T) mAnimator;
    }

    public void setAnimationTask(Object task) {
        mAnimationTask = task;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAnimationTask() {
        return (T) mAnimationTask;
    }

    /** Starts the frame animator of the cell when it has one (see setAnimator). */
    public void startAnimation() {
        if (mAnimator instanceof android.animation.Animator) {
            ((android.animation.Animator) mAnimator).start();
        } else if (mAnimator instanceof com.iflytek.inputmethod.common.view.widget.interfaces.ISwitcher) {
            ((com.iflytek.inputmethod.common.view.widget.interfaces.ISwitcher) mAnimator).start();
        }
        invalidate();
    }

    public void startLogoAnimation() {
        mLogoVisible = true;
        startAnimation();
    }

    public void setEnabledAnim(boolean enabled) {
        mEnabledAnim = enabled;
    }

    public boolean isEnabledAnim() {
        return mEnabledAnim;
    }

    public void setLogoVisible(boolean visible) {
        mLogoVisible = visible;
        invalidate();
    }

    public boolean isLogoVisible() {
        return mLogoVisible;
    }

    public void setGridObjAnimating(boolean animating) {
        mGridObjAnimating = animating;
    }

    public boolean isGridObjAnimating() {
        return mGridObjAnimating;
    }

    public void setLayerManager(Layers layers) {
        if (mLayers != null && isAttached()) {
            mLayers.detach();
        }
        mLayers = layers;
        if (layers != null && isAttached()) {
            layers.attach();
        }
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public <T> T getLayerManager() {
        return (T) mLayers;
    }

    /** Redraws the cell and its layers. */
    public void refresh() {
        refreshDrawableState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLayers != null) {
            mLayers.attach();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mLayers != null) {
            mLayers.detach();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mLayers != null) {
            mLayers.onVisibilityChanged(visibility);
        }
    }

    // ---- drawing --------------------------------------------------------------------------

    @Override
    public void draw(Canvas canvas) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (mLayers != null) {
            mLayers.draw(canvas);
            return;
        }
        drawBackground(canvas);
        drawForeground(canvas, null);
    }

    @Override
    public void drawBackground(Canvas canvas) {
        super.drawBackground(canvas);
    }

    /**
     * Draws the contents (or, when given, the drawables in place of them, one per content
     * rect), the icons and the superscript.
     */
    public void drawContents(Canvas canvas, List<AbsDrawable> drawables) {
        for (int i = 0; i < mContents.size(); i++) {
            Pair<Rect, AbsDrawable> p = mContents.get(i);
            if (p == null) {
                continue;
            }
            AbsDrawable d = drawables != null ? (i < drawables.size() ? drawables.get(i) : null) : p.second;
            drawPair(canvas, p.first, d);
        }
        for (Pair<Rect, AbsDrawable> p : mIcons) {
            if (p != null) {
                drawPair(canvas, p.first, p.second);
            }
        }
        if (mSuperscriptShown && mSuperscript != null) {
            int w = mSuperscript.getIntrinsicWidth();
            int h = mSuperscript.getIntrinsicHeight();
            if (w > 0 && h > 0) {
                mSuperscript.setBounds(getRight() - w, getTop(), getRight(), getTop() + h);
                mSuperscript.draw(canvas);
            }
        }
    }

    protected void drawPair(Canvas canvas, Rect rect, AbsDrawable d) {
        if (d == null) {
            return;
        }
        if (rect == null || rect.isEmpty()) {
            d.setBounds(getLeft(), getTop(), getRight(), getBottom());
        } else {
            d.setBounds(rect);
        }
        d.draw(canvas);
    }

    @Override
    public void scaleDrawable(float scaleX, float scaleY) {
        super.scaleDrawable(scaleX, scaleY);
        float s = Math.min(scaleX, scaleY);
        for (Pair<Rect, AbsDrawable> p : mContents) {
            if (p != null && p.second != null) {
                p.second.scale(s);
            }
        }
        for (Pair<Rect, AbsDrawable> p : mIcons) {
            if (p != null && p.second != null) {
                p.second.scale(s);
            }
        }
        // The sub-key drawables (the labels the layout places): text with the vertical factor,
        // which carries the key-size ratio, other drawables with the horizontal one.
        for (Pair<Rect, AbsDrawable> p : mCellDrawables) {
            if (p != null && p.second != null) {
                p.second.scale(p.second instanceof MultiColorTextDrawable || p.second instanceof TextDrawable ? scaleY : scaleX);
            }
        }
    }


    private AbsDrawable mBadge;
    private final Rect mBadgeBounds = new Rect();
    private AbsDrawable mCornerDrawable;
    private final Rect mCornerBounds = new Rect();
    private AbsDrawable mHighlightDrawable;
    private boolean mHighlighted;
    private boolean mDividerVisible;
    private int mContentMode;
    private boolean mTouched;
    private boolean mGridContentAnimating;
    private Object mAnimatorListener;
    private final List<Rect> mCellBounds = new ArrayList<Rect>();
    private final List<Pair<Rect, AbsDrawable>> mCellDrawables = new ArrayList<Pair<Rect, AbsDrawable>>();
    private Runnable mLongPress;
    private boolean mLongPressed;

    public AnchorView(Context context) {
        super(context);
        // The cell hears its own touches, unless an owner (a candidate list) takes them first and
        // hands them back through onTouchEvent.
        setOnGridTouchEventListener(this);
    }

    public void setBadge(AbsDrawable badge) {
        mBadge = badge;
        attachDrawable(badge);
        invalidate();
    }

    public AbsDrawable getBadge() {
        return mBadge;
    }

    public void setBadgeBounds(int left, int top, int right, int bottom) {
        mBadgeBounds.set(left, top, right, bottom);
    }

    public void setCornerDrawable(AbsDrawable drawable) {
        mCornerDrawable = drawable;
        attachDrawable(drawable);
        invalidate();
    }

    public AbsDrawable getCornerDrawable() {
        return mCornerDrawable;
    }

    public void setCornerBounds(int left, int top, int right, int bottom) {
        mCornerBounds.set(left, top, right, bottom);
    }

    public void setHighlightDrawable(AbsDrawable drawable) {
        mHighlightDrawable = drawable;
        invalidate();
    }

    public void setHighlighted(boolean highlighted) {
        mHighlighted = highlighted;
        invalidate();
    }

    public boolean isHighlighted() {
        return mHighlighted;
    }

    public void setDividerVisible(boolean visible) {
        mDividerVisible = visible;
    }

    public boolean isDividerVisible() {
        return mDividerVisible;
    }

    /** How the contents are drawn: 0 the main content only, others all contents. */
    public void setContentMode(int mode) {
        mContentMode = mode;
        invalidate();
    }

    public int getContentMode() {
        return mContentMode;
    }

    /** The key state index the contents are drawn in now (KeyState.NORMAL…). */
    public int getContentState() {
        return com.iflytek.inputmethod.common.view.widget.constants.KeyState.getStateIndex(getDrawableState());
    }

    /** Marks the cell of a menu entry that is on now (the current layout, the open menu's key). */
    public void setItemEnabled(boolean enabled) {
        setSelected(enabled);
    }

    public void setItemFocused(boolean focused) {
        setFocused(focused);
    }

    /** Called after the key-navigation focus moved onto this cell. */
    public void onFocusMoved() {
        invalidate();
    }

    public void setTouched(boolean touched) {
        mTouched = touched;
        setPressed(touched);
    }

    public boolean isTouched() {
        return mTouched;
    }

    public void setNormalState(boolean normal) {
        if (normal) {
            setPressed(false);
            setSelected(false);
        }
    }

    public void setSelectedState(boolean selected) {
        setSelected(selected);
    }

    public void setGridContentAnimating(boolean animating) {
        mGridContentAnimating = animating;
        invalidate();
    }

    public boolean isAnimating() {
        return mGridContentAnimating || isGridObjAnimating();
    }

    public void setAnimatorListener(Object listener) {
        mAnimatorListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAnimatorListener() {
        return (T) mAnimatorListener;
    }

    /** The sub keys' drawables (the labels the layout places) scale as the cell does. */
    @Override
    public void updateLoc(float scaleX, float scaleY) {
        super.updateLoc(scaleX, scaleY);
        for (int i = 0; i < mCellBounds.size(); i++) {
            Rect from = mCellBounds.get(i);
            if (from != null) {
                mCellDrawables.get(i).first.set(Math.round(from.left * scaleX), Math.round(from.top * scaleY),
                        Math.round(from.right * scaleX), Math.round(from.bottom * scaleY));
            }
        }
    }

    /** The sub keys' drawables move with the cell. */
    @Override
    public void setLocationBy(int dx, int dy) {
        super.setLocationBy(dx, dy);
        for (Pair<Rect, AbsDrawable> p : mCellDrawables) {
            if (p.first != null) {
                p.first.offset(dx, dy);
            }
        }
    }

    /** Adds the rect of one more sub key. */
    public void addCellBounds(Rect rect) {
        mCellBounds.add(rect);
    }

    public List<Rect> getCellBounds() {
        return mCellBounds;
    }

    public void addCellDrawable(Pair<Rect, AbsDrawable> pair) {
        mCellDrawables.add(pair);
        attachDrawable(pair != null ? pair.second : null);
    }

    /** Lays the contents out again after their drawables changed. */
    public void updateLayout() {
        requestLayout();
        invalidate();
    }

    /** Sets who hears the key actions of the cell (e.g. a KeyActionListener). */
    public void setListener(Object listener) {
        mKeyListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T> T getListener() {
        return (T) mKeyListener;
    }

    /**
     * A touch of the cell. The press shows the pressed state and tells the key listener of the
     * view (InputComponents) which key went down; lifting the finger on the cell sends the tap's
     * action (label 0, with the point touched) and then the release. Held for the long-press
     * time, a cell with a long-press action (label 1) sends it, and lifting the finger then sends
     * the long-press release (label 6) in place of the tap. A touch that leaves the cell or is
     * cancelled only releases the key, but a held cell that the finger leaves first sends its
     * long-press-up action (label 8; space's -1362 cancels its talking). A cell without a tap
     * action or listener takes no touch.
     */
    @Override
    public boolean onTouchEvent(Grid grid, MotionEvent event) {
        CellLabel label = getLabel(0);
        if (label == null && getKeyAction(0) instanceof CandidateWord2) {
            // a cell that carries its action (the custom candidate bar's items) sends it as its key
            CandidateWord2 action = getKeyAction(0);
            label = CellLabel.create(action.getActionType(), action.getKeyCode());
            label.setExtra(action.getExtra());
        }
        KeyActionListener listener = getAttachInterface() instanceof InputComponents
                ? ((InputComponents) getAttachInterface()).getKeyListener() : null;
        if (label == null || listener == null || !isEnabled()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_EXIT:
                return hoverEvent(label, event.getActionMasked(), x, y);
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                showBalloon(label, x, y);
                listener.onKeyDown(label.getCode(), x);
                postLongPress(listener, x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isPressed() && !containsTouch(x, y)) {
                    boolean held = cancelLongPress();
                    setPressed(false);
                    showBalloon(null, x, y);
                    if (held && isAction(getLabel(8))) {
                        getLabel(8).setXY(x, y);
                        listener.onKeyAction(getLabel(8));
                    }
                    listener.onKeyUp(label.getCode());
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean longPressed = cancelLongPress();
                if (isPressed()) {
                    setPressed(false);
                    showBalloon(null, x, y);
                    CellLabel action = longPressed ? getLabel(6) : label;
                    if (action != null) {
                        action.setXY(x, y);
                        listener.onKeyAction(action);
                    }
                    listener.onKeyUp(label.getCode());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                if (isPressed()) {
                    setPressed(false);
                    showBalloon(null, x, y);
                    listener.onKeyUp(label.getCode());
                }
                return true;
            default:
                return true;
        }
    }

    /** Sends the long-press action (label 1) once the cell has been held for the long-press time. */
    private void postLongPress(final KeyActionListener listener, final int x, final int y) {
        cancelLongPress();
        final CellLabel action = getLabel(1);
        if (mSingleAction || !isAction(action)) {
            return;
        }
        mLongPress = new Runnable() {
            @Override
            public void run() {
                mLongPressed = true;
                action.setXY(x, y);
                listener.onKeyAction(action);
            }
        };
        mHandler.postDelayed(mLongPress, android.view.ViewConfiguration.getLongPressTimeout());
    }

    /** Drops a pending long press; true when it had already been sent. */
    private boolean cancelLongPress() {
        boolean sent = mLongPressed;
        if (mLongPress != null) {
            mHandler.removeCallbacks(mLongPress);
            mLongPress = null;
        }
        mLongPressed = false;
        return sent;
    }

    /** A label that sends something (a cleared one has no type, code or text). */
    private static boolean isAction(CellLabel label) {
        return label != null && (label.getType() != 0 || label.getCode() != 0 || label.getText() != null);
    }

    /**
     * Touch exploration (spoken feedback on): the finger coming onto the cell has the key said
     * through InputComponents' ThemeConfig; lifting it on the cell acts on the key there, leaving
     * the cell only lets the key go. Without a ThemeConfig the cell takes no hover.
     */
    private boolean hoverEvent(CellLabel label, int action, int x, int y) {
        ThemeConfig talkback = ((InputComponents) getAttachInterface()).getColorHelper();
        if (talkback == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            setPressed(true);
            talkback.announceKeyDown(label);
        } else if (isPressed()) {
            setPressed(false);
            if (containsTouch(x, y)) {
                label.setXY(x, y);
                talkback.announceKeyAction(label);
            } else {
                talkback.announceKeyUp(label);
            }
        }
        return true;
    }

    /**
     * The balloon of the view (InputComponents' CandidateRenderer) shows the pressed key's label
     * above the cell, given in host coordinates with the touch point inside it; a null label takes
     * it down.
     */
    private void showBalloon(CellLabel label, int x, int y) {
        CandidateRenderer balloon = ((InputComponents) getAttachInterface()).getStateManager();
        if (balloon == null) {
            return;
        }
        if (label != null) {
            balloon.onDrawCandidate(0, label, getLeft(), getTop(), getWidth(), getHeight(), x - getLeft(), y - getTop());
        } else {
            balloon.onStatusChange(0);
        }
    }

    /**
     * Draws the highlight, the sub-key drawables, the contents (or the drawables given in their
     * place), then the corner mark and the badge.
     */
    public void drawForeground(Canvas canvas, List<AbsDrawable> drawables) {
        if (mHighlighted && mHighlightDrawable != null) {
            mHighlightDrawable.setBounds(getLeft(), getTop(), getRight(), getBottom());
            mHighlightDrawable.draw(canvas);
        }
        for (Pair<Rect, AbsDrawable> p : mCellDrawables) {
            if (p != null) {
                drawPair(canvas, p.first, p.second);
            }
        }
        drawContents(canvas, drawables);
        drawForeground(canvas);
    }

    /** Draws the badge and the corner mark. */
    public void drawForeground(Canvas canvas) {
        if (mCornerDrawable != null) {
            if (mCornerBounds.isEmpty()) {
                int w = mCornerDrawable.getIntrinsicWidth();
                int h = mCornerDrawable.getIntrinsicHeight();
                mCornerDrawable.setBounds(getRight() - Math.max(0, w), getBottom() - Math.max(0, h), getRight(), getBottom());
            } else {
                mCornerDrawable.setBounds(mCornerBounds);
            }
            mCornerDrawable.draw(canvas);
        }
        if (mBadge != null) {
            if (mBadgeBounds.isEmpty()) {
                int w = mBadge.getIntrinsicWidth();
                int h = mBadge.getIntrinsicHeight();
                mBadge.setBounds(getRight() - Math.max(0, w), getTop(), getRight(), getTop() + Math.max(0, h));
            } else {
                mBadge.setBounds(mBadgeBounds);
            }
            mBadge.draw(canvas);
        }
    }
}
