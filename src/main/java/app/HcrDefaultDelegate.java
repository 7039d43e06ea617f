/*
 * Each touch gesture is given a route on its ACTION_DOWN, and every later event of that gesture
 * follows that route until UP or CANCEL clears it. onLayout has to run before touches mean
 * anything, because it sets the writing area and hands that area to the candidate host. Pending
 * events are copies owned by this class: flushPendingTo replays them and recycles them, and
 * dropPending recycles them without replaying. While hidden, nothing is drawn and every touch goes
 * straight to the keyboard.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.OnInvalidateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The default handwriting delegate. On a handwriting panel (layout modes 2 and 3) every touch in
 * the writing bounds is a stroke; on a keyboard that takes handwriting over its keys (modes 1 and
 * 4) a touch is a key tap until it moves past the slop, and then it is a stroke, unless the
 * keyboard is locked to handwriting. Strokes go point by point to the candidate host, which hands
 * them to the recognizer, and leave a fading trail; taps go to the keyboard.
 */
public class HcrDefaultDelegate implements HandwriteDelegate {

    /**
     * The route of the current gesture. PENDING buffers events until movement past the slop makes
     * the gesture a stroke, or an UP, CANCEL or second finger makes it key input.
     */
    private static final int ROUTE_NONE = 0;
    private static final int ROUTE_KEY = 1;
    private static final int ROUTE_STROKE = 2;
    private static final int ROUTE_PENDING = 3;

    private final SizeCallback candidateHost;
    private final KeyboardLayoutProvider layoutProvider;
    private final ImeStateAccessor imeState;
    private final HcrOptions hcrOptions;
    private final KeyboardHost inputHost;
    private final TrailRenderer trail;
    /**
     * This is 15dp in pixels. movedPastSlop compares against its square.
     */
    private final int touchSlopPx;
    /**
     * This is empty until onLayout runs. Rect.contains is false for an empty rect, so before the
     * first layout every down is routed to the keys.
     */
    private final Rect writingArea = new Rect();
    /**
     * Holds copies made with MotionEvent.obtain. Each one must be recycled, either by
     * flushPendingTo or by dropPending.
     */
    private final List<MotionEvent> pending = new ArrayList<MotionEvent>();
    private ViewGroup parent;
    private int layoutMode;
    private int route = ROUTE_NONE;
    private float downX;
    private float downY;
    private boolean hidden;

    public HcrDefaultDelegate(Context context, SizeCallback candidateHost, KeyboardLayoutProvider layoutProvider,
            ImeStateAccessor imeState, HcrOptions hcrOptions, KeyboardHost inputHost, OnInvalidateListener listener) {
        this.candidateHost = candidateHost;
        this.layoutProvider = layoutProvider;
        this.imeState = imeState;
        this.hcrOptions = hcrOptions;
        this.inputHost = inputHost;
        this.trail = new TrailRenderer(context, listener);
        this.touchSlopPx = ConvertUtils.convertDipOrPx(context, 15);
    }

    @Override
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void onLayout(AnimationDrawableSource drawableSource, int mode, Rect bounds, boolean changed) {
        layoutMode = mode;
        int width = layoutProvider.getKeyboardWidth();
        int height = layoutProvider.getKeyboardHeight();
        trail.setSize(width, height);
        if (bounds != null && !bounds.isEmpty()) {
            writingArea.set(bounds);
        } else {
            // With no usable bounds, the whole keyboard is the writing area; for example, a
            // keyboard of 1080x600 gives (0, 0, 1080, 600).
            writingArea.set(0, 0, width, height);
        }
        candidateHost.setWritingArea(writingArea.left, writingArea.top, writingArea.right, writingArea.bottom);
    }

    @Override
    public void clear() {
        dropPending();
        route = ROUTE_NONE;
        trail.clearTrail();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!hidden) {
            trail.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While hidden, no strokes are made and the route is left untouched.
        if (hidden) {
            inputHost.onTouchEvent(event);
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new down discards events left over from a gesture that never reached UP or CANCEL.
            dropPending();
            downX = event.getX();
            downY = event.getY();
            if (!writingArea.contains((int) downX, (int) downY)) {
                route = ROUTE_KEY;
            } else if (isPanel() || (hcrOptions != null && hcrOptions.isLocked())) {
                route = ROUTE_STROKE;
            } else {
                route = ROUTE_PENDING;
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && route == ROUTE_PENDING) {
            // a second finger on the keys: a key gesture
            flushPendingTo(ROUTE_KEY);
        }
        switch (route) {
            case ROUTE_KEY:
                inputHost.onTouchEvent(event);
                break;
            case ROUTE_STROKE:
                stroke(event);
                break;
            case ROUTE_PENDING:
                // A copy is kept because the delivered event is not ours to hold after this call.
                pending.add(MotionEvent.obtain(event));
                // The whole buffer, this move included, is replayed as a stroke, so the recognizer
                // gets the points from the down onward.
                if (action == MotionEvent.ACTION_MOVE && movedPastSlop(event)) {
                    flushPendingTo(ROUTE_STROKE);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // The gesture ended inside the slop, so the buffered down through up reach the
                    // keyboard as an ordinary tap.
                    flushPendingTo(ROUTE_KEY);
                }
                break;
            default:
                break;
        }
        // The route is cleared only after dispatch, so the UP or CANCEL itself reaches the
        // gesture's route first.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            route = ROUTE_NONE;
        }
        return true;
    }

    private boolean isPanel() {
        return layoutMode == 2 || layoutMode == 3;
    }

    private boolean movedPastSlop(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        // Squared distances avoid a square root. For example, with a 30px slop, a move of (20, 25)
        // gives 400 + 625 = 1025, which is more than 900, so the gesture is a stroke.
        return dx * dx + dy * dy > touchSlopPx * touchSlopPx;
    }

    private void stroke(MotionEvent event) {
        int action = event.getActionMasked();
        // CANCEL and pointer events reach neither the recognizer nor the trail.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Samples batched into one MOVE are sent oldest first, so a fast stroke keeps every
            // point; the trail takes the event once, with its history.
            for (int i = 0; i < event.getHistorySize(); i++) {
                candidateHost.onTouch((int) event.getHistoricalX(i), (int) event.getHistoricalY(i), action);
            }
        }
        candidateHost.onTouch((int) event.getX(), (int) event.getY(), action);
        trail.addTouchEvent(event);
    }

    private void flushPendingTo(int newRoute) {
        // The route is set first, so the rest of the gesture follows it.
        route = newRoute;
        for (MotionEvent e : pending) {
            if (newRoute == ROUTE_STROKE) {
                stroke(e);
            } else {
                inputHost.onTouchEvent(e);
            }
            e.recycle();
        }
        pending.clear();
    }

    private void dropPending() {
        for (MotionEvent e : pending) {
            e.recycle();
        }
        pending.clear();
    }

    @Override
    public void reset() {
        clear();
        // Beyond clear, the trail itself is reset.
        trail.reset();
    }

    @Override
    public void onStart() {
    }

    /** The writing state ended (the character written was recognised): its trail goes, strokes go on. */
    @Override
    public void onStop() {
        clear();
    }

    @Override
    public void onShow() {
        hidden = false;
    }

    @Override
    public void onHide() {
        hidden = true;
        clear();
    }

    @Override
    public void onDestroy() {
        clear();
        trail.reset();
        // The parent reference is released because the delegate is finished.
        parent = null;
    }
}
