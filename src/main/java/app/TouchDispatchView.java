/*
 * Routes the input view's touches through three gesture handlers and feeds swipe events to a
 * renderer that it draws on the canvas. onTouchEvent hands every event to the active handler,
 * which starts as the tap handler and changes only through setActiveHandler. The handlers call
 * back into forwardTouchToInput, which passes the event to the keyboard host, and into
 * forwardTouchToHost, which sends its coordinates to the size callback and the event to the
 * renderer. onLayout sizes the renderer and the single touch region to the keyboard, and the tap
 * handler reads that region and touchSlopPx.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.OnInvalidateListener;

import java.util.ArrayList;
import java.util.List;

public class TouchDispatchView implements HandwriteDelegate {
    private Context context;
    private List<Point> points;
    /**
     * Squared and compared with squared move distances by the tap handler; set from 15 through
     * convertDipOrPx.
     */
    int touchSlopPx;
    /**
     * Created once in the constructor and read by the handlers to switch among themselves.
     */
    MoveGestureHandler moveHandler;
    TapSwipeGestureHandler tapHandler;
    ReleaseGestureHandler releaseHandler;
    private MotionCallbacks activeHandler;
    private TrailRenderer effectRenderer;
    private KeyboardLayoutProvider layoutProvider;
    private SizeCallback candidateHost;
    private KeyboardHost inputHost;
    /**
     * Null until the first onLayout. Until then isInTouchRegion returns false, so every down sends
     * its gesture to the release handler.
     */
    private Rect[] touchRegions;

    public TouchDispatchView(Context context, SizeCallback candidateHost,
            KeyboardLayoutProvider layoutProvider, KeyboardHost inputHost,
            OnInvalidateListener listener) {
        this.context = context;
        this.layoutProvider = layoutProvider;
        this.inputHost = inputHost;
        this.candidateHost = candidateHost;
        effectRenderer = new TrailRenderer(this.context, listener);
        points = new ArrayList<Point>();
        releaseHandler = new ReleaseGestureHandler(this);
        moveHandler = new MoveGestureHandler(this);
        tapHandler = new TapSwipeGestureHandler(this);
        // Each gesture begins in tap handling; the other handlers return here on up or cancel.
        activeHandler = tapHandler;
        touchSlopPx = ConvertUtils.convertDipOrPx(this.context, 15);
    }

    @Override
    public void setParent(ViewGroup parent) {
    }

    @Override
    public void onLayout(AnimationDrawableSource drawableSource, int mode, Rect bounds, boolean changed) {
        // The size is re-read on every layout, so the region and renderer follow keyboard resizes.
        int width = this.layoutProvider.getKeyboardWidth();
        int height = this.layoutProvider.getKeyboardHeight();
        this.effectRenderer.setSize(width, height);
        this.effectRenderer.setColor(-436169752);
        // Allocated once, then reset in place on each layout.
        if(this.touchRegions == null) {
            this.touchRegions = new Rect[1];
            this.touchRegions[0] = new Rect();
        }

        this.touchRegions[0].set(0, 0, width, height);
    }

    @Override
    public void clear() {
        this.effectRenderer.clearTrail();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.effectRenderer.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.activeHandler.onTouchEvent(event);
        // Reports the event as consumed whichever handler takes it.
        return true;
    }

    @Override
    public void reset() {
        this.effectRenderer.reset();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returns true for the first region containing the point. Rect.contains excludes the right and
     * bottom edges, so with width 1080, x = 1080 is outside.
     */
    final boolean isInTouchRegion(int x, int y) {
        boolean flag = false;
        if(this.touchRegions != null && this.touchRegions.length > 0) {
            Rect[] regions = this.touchRegions;
            int count = regions.length;
            int index = 0;
            do {
                if(index >= count) {
                    return flag;
                }

                if(regions[index].contains(x, y)) {
                    return true;
                }

                ++index;
            }
            while(true);
        }

        return flag;
    }

    final void forwardTouchToHost(MotionEvent event) {
        // Coordinates are truncated to int for the callback, while the renderer gets the full
        // event.
        this.candidateHost.onTouch(((int)event.getX()), ((int)event.getY()), event.getAction());
        this.effectRenderer.addTouchEvent(event);
    }

    final void forwardTouchToInput(MotionEvent event) {
        this.inputHost.onTouchEvent(event);
    }

    // Switches gesture handler, letting the previous one release its state first
    void setActiveHandler(MotionCallbacks handler) {
        // Switching to the handler already active does nothing, so its onShow is not called.
        if(this.activeHandler != handler) {
            this.activeHandler.onShow();
            this.activeHandler = handler;
        }
    }
}
