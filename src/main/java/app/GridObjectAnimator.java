/*
 * Runs the grid object AnimationSequence for a host view. When the same type 3 event arrives again
 * while the current sequence is active and paused, it starts that event again on up to four extra
 * sequences taken from the pool. It listens to the sequences' animators and counts starts and
 * ends, so it can recycle finished extra sequences and clear the host's animating flag when none
 * are running. As the layout listener, it turns bound changes into partial invalidations of the
 * host. setPool must be called before a repeated event is dispatched, because obtain goes through
 * the pool.
 */
package app;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

class GridObjectAnimator implements Animator.AnimatorListener, LayoutChangeListener {

    private AnchorView host;
    private AnimationSequence currentManager;
    private AnimationObjectManagerPool pool;
    /**
     * Extra sequences started for repeated events; each one uses this object as its listener and
     * renderer.
     */
    private Queue<AnimationSequence> pendingManagers;
    private Rect bounds;
    /**
     * Net count of animator starts minus ends reported to this listener, across all sequences.
     */
    private int runningCount = 0;

    GridObjectAnimator(AnchorView host) {
        this.host = host;
    }

    /**
     * Re-reads the new host's bounds into the shared Rect straight away.
     */
    void setHost(AnchorView host) {
        this.host = host;
        updateBounds();
    }

    void setPool(AnimationObjectManagerPool pool) {
        this.pool = pool;
    }

    /**
     * Creates an empty sequence when none is set; that sequence gets no listener or renderer,
     * unlike one passed to setCurrentManager.
     */
    AnimationSequence getCurrentManager() {
        if (currentManager == null) {
            currentManager = new AnimationSequence();
        }
        return currentManager;
    }

    void setCurrentManager(AnimationSequence manager) {
        currentManager = manager;
        if (currentManager != null) {
            currentManager.setListener(this);
            currentManager.setRenderer(this);
        }
    }

    boolean isAnimating() {
        boolean animating = currentManager != null && currentManager.isActive();
        if (animating) {
            return true;
        } else if (pendingManagers != null && !pendingManagers.isEmpty()) {
            // A single active pending sequence is enough for the whole controller to count as
            // animating.
            for (AnimationSequence manager : pendingManagers) {
                animating |= manager.isActive();
            }
        }
        return animating;
    }

    Set<AnimationEvent> getAnimatingObjects() {
        return currentManager != null ? currentManager.getKeys() : Collections.emptySet();
    }

    /**
     * Returns the current sequence's minimum level, which GridLayerManager uses to draw below its
     * layers when negative or above them when zero or more; returns 0 when there is no sequence.
     */
    int getAnimatingCount() {
        return currentManager != null ? currentManager.getMinLevel() : 0;
    }

    boolean dispatchGridObject(AnimationEvent key) {
        boolean accepted = false;
        if (currentManager != null) {
            if (currentManager.isActive() && key.getType() == 3
                    && key.equals(currentManager.getCurrentKey()) && currentManager.isPaused()) {
                // run the same key again on a separate manager, at most four at once
                if (pendingManagers == null || pendingManagers.size() < 4) {
                    // The pooled or cloned copy takes its level from the host id.
                    final AnimationSequence manager = pool.obtain(currentManager, host.getID());
                    manager.setListener(this);
                    manager.setRenderer(this);
                    manager.setBounds(bounds);
                    // A copy that does not accept the event is dropped, not recycled.
                    accepted = manager.handleKey(key);
                    if (accepted) {
                        if (pendingManagers == null) {
                            pendingManagers = new LinkedList<>();
                        }
                        pendingManagers.add(manager);
                        host.setGridObjAnimating(true);
                    }
                }
            } else {
                // All other events go to the current sequence, including type 3 events that arrive
                // while it is not paused.
                accepted = currentManager.handleKey(key);
                if (accepted) {
                    host.setGridObjAnimating(true);
                }
            }
        }
        return accepted;
    }

    /**
     * Fills one Rect that is reused across calls and is also handed to pending sequences when they
     * are created; only the current sequence is given it again here.
     */
    void updateBounds() {
        if (bounds == null) {
            bounds = new Rect();
        }
        host.getBounds(bounds);
        if (currentManager != null) {
            currentManager.setBounds(bounds);
        }
    }

    void draw(Canvas canvas){
        if (currentManager != null && currentManager.isActive()) {
            currentManager.draw(canvas);
        }
        if (pendingManagers != null) {
            for (AnimationSequence manager : pendingManagers) {
                if (manager.isActive()) {
                    manager.draw(canvas);
                }
            }
        }
    }

    /**
     * Only the current sequence is ticked; pending ones keep running.
     */
    void stop() {
        if (currentManager != null) {
            currentManager.tick();
        }
    }

    /*Animator.AnimatorListener*/
    @Override
    public void onAnimationStart(Animator animation) {
        ++runningCount;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Example: with three pending sequences and the count falling from 3 to 2, 2 < 3, so the
        // first inactive pending sequence is removed and returned to the pool; at most one is
        // recycled per end.
        --runningCount;
        AnimationSequence manager;
        // When fewer animators run than sequences are pending, the oldest pending one that is no
        // longer active is recycled. Pending ones still animating are kept.
        if (pendingManagers != null && runningCount < pendingManagers.size()) {
            Iterator<AnimationSequence> it = pendingManagers.iterator();
            while (it.hasNext()) {
                manager = it.next();
                if (!manager.isActive()) {
                    it.remove();
                    pool.recycle(manager);
                    break;
                }
            }
        }
        if (runningCount == 0) {
            host.setGridObjAnimating(false);
            host.invalidate();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /* LayoutChangeListener */
    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        // Forwards the changed area so only that rectangle is redrawn.
        host.invalidate(left, top, right, bottom);
    }
}
