/*
 * Coordinates the animation layers of an AnchorView: an optional back, front and top layer, a list
 * of single-drawable overlays, and a lazily created GridObjectAnimator for grid object sequences.
 * While the host is visible, dispatchGridObject passes events to each layer in a fixed order, and
 * draw composes the layers with the host's own background and foreground. attach and detach
 * register with the AnimationController scene, and both detaching and becoming invisible end every
 * running animator. setHost and setScene push the new host, or the scene's pool, into whichever
 * layers already exist.
 */
package app;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GridLayerManager implements AnchorView.Layers {
    private DrawablesWithBackgroundAnimation backLayer;
    private DrawableListAnimation frontLayer;
    private BackgroundAnimation topLayer;
    private List<SingleDrawableAnimation> overlays;
    private GridObjectAnimator animationController;
    private AnchorView host;
    private AnimationController gridScene;
    /**
     * Reused list of the drawables of animating overlays, cleared on each draw and handed to
     * host.drawForeground.
     */
    private List<AbsDrawable> drawableCache;

    public GridLayerManager(@NonNull AnchorView host) {
        this.host = host;
    }

    /**
     * Only layers already set receive the new view; setBackLayer and the other layer setters do
     * not call setView.
     */
    public void setHost(@NonNull AnchorView host) {
        this.host = host;
        if (backLayer != null) {
            backLayer.setView(host);
        }
        if (frontLayer != null) {
            frontLayer.setView(host);
        }
        if (topLayer != null) {
            topLayer.setView(host);
        }
        if (overlays != null && !overlays.isEmpty()) {
            for (SingleDrawableAnimation animation : overlays) {
                animation.setView(host);
            }
        }
        if (animationController != null) {
            animationController.setHost(host);
        }
    }

    /**
     * A controller created later gets the pool in createAnimationController, so setScene and
     * setAnimationManager can be called in either order.
     */
    public void setScene(AnimationController gridScene) {
        this.gridScene = gridScene;
        if (animationController != null) {
            animationController.setPool(gridScene.getHelper());
        }
    }

    public void setBackLayer(DrawablesWithBackgroundAnimation backLayer) {
        this.backLayer = backLayer;
    }

    public void setFrontLayer(DrawableListAnimation frontLayer) {
        this.frontLayer = frontLayer;
    }

    public void setTopLayer(BackgroundAnimation topLayer) {
        this.topLayer = topLayer;
    }

    public void addOverlay(@NonNull SingleDrawableAnimation animation) {
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
        overlays.add(animation);
    }

    /**
     * Creates the controller on first use; getAnimationManager does the same, so either can be
     * called first.
     */
    public void setAnimationManager(AnimationSequence manager) {
        if (animationController == null) {
            createAnimationController();
        }
        animationController.setCurrentManager(manager);
    }

    public AnimationSequence getAnimationManager() {
        if (animationController == null) {
            createAnimationController();
        }
        return animationController.getCurrentManager();
    }

    private void createAnimationController() {
        animationController = new GridObjectAnimator(host);
        if (gridScene != null) {
            animationController.setPool(gridScene.getHelper());
        }
    }

    /**
     * Gathers the events of every layer, every overlay and the current sequence into one HashSet,
     * so an event held by several of them appears once.
     */
    Set<AnimationEvent> collectGridObjects() {
        Set<AnimationEvent> objects = new HashSet<>();
        if (backLayer != null) {
            objects.addAll(backLayer.getAnimators());
        }
        if (topLayer != null) {
            objects.addAll(topLayer.getAnimators());
        }
        if (frontLayer != null) {
            objects.addAll(frontLayer.getAnimators());
        }
        if (overlays != null && !overlays.isEmpty()) {
            for (SingleDrawableAnimation animation : overlays) {
                objects.addAll(animation.getAnimators());
            }
        }
        if (animationController != null) {
            Set<AnimationEvent> animatingObjects = animationController.getAnimatingObjects();
            objects.addAll(animatingObjects);
        }
        return objects;
    }

    /**
     * Returns whether any part accepted the event; nothing is tried while the host is not VISIBLE.
     */
    public boolean dispatchGridObject(AnimationEvent key) {
        boolean accept = false;
        if (host.getVisibility() == View.VISIBLE) {
            if (animationController != null) {
                // The controller is asked first and its result is kept, but an accepting back or
                // front layer returns true regardless of it.
                accept = animationController.dispatchGridObject(key);
            }
            // an accepting back or front layer ends the dispatch
            if (backLayer != null && backLayer.startAnimator(key)) {
                return true;
            }
            // The top layer is tried only when the back layer declined, and its result is OR-ed
            // in.
            if (topLayer != null) {
                accept |= topLayer.startAnimator(key);
            }
            if (frontLayer != null && frontLayer.startAnimator(key)) {
                return true;
            }
            if (overlays != null && !overlays.isEmpty()) {
                int size = overlays.size();
                // Overlays are tried from last added to first. startAnimator runs on every overlay
                // because it is evaluated before the accept check, and the result is true if the
                // controller, the top layer or any overlay accepted.
                for (int i = size - 1; i >= 0; --i) {
                    SingleDrawableAnimation animation = overlays.get(i);
                    accept = animation.startAnimator(key) && !accept ? true : accept;
                }
            }
        }
        return accept;
    }

    /**
     * Ends the animators of every layer and overlay, and stops the current grid object sequence.
     */
    private void stopAll() {
        if (backLayer != null) {
            backLayer.endAnimator();
        }
        if (topLayer != null) {
            topLayer.endAnimator();
        }
        if (frontLayer != null) {
            frontLayer.endAnimator();
        }
        if (overlays != null && !overlays.isEmpty()) {
            for (SingleDrawableAnimation animation : overlays) {
                animation.endAnimator();
            }
        }
        if (animationController != null) {
            animationController.stop();
        }
    }

    public void attach() {
        if (gridScene != null) {
            gridScene.register(this);
        }
    }

    /**
     * Unlike attach, this also ends all animators, even when no scene is set.
     */
    public void detach() {
        if (gridScene != null) {
            gridScene.unregister(this);
        }
        stopAll();
    }

    /**
     * Overlays refresh from last to first, matching the dispatch and draw order, and the
     * controller re-reads the host bounds.
     */
    public void refresh() {
        if (backLayer != null) {
            backLayer.refresh();
        }
        if (topLayer != null) {
            topLayer.refresh();
        }
        if (frontLayer != null) {
            frontLayer.refresh();
        }
        if (overlays != null && !overlays.isEmpty()) {
            int size = overlays.size();
            for (int i = size - 1; i >= 0; --i) {
                overlays.get(i).refresh();
            }
        }
        if (animationController != null) {
            animationController.updateBounds();
        }
    }

    /**
     * Only a change away from VISIBLE stops animators; becoming visible again restarts nothing.
     */
    public void onVisibilityChanged(int visibility) {
        if (visibility != View.VISIBLE) {
            stopAll();
        }
    }

    /**
     * Example draw order with only an overlay animating: host background, then the overlay, then
     * the host foreground given that overlay's drawable.
     */
    public void draw(Canvas canvas) {
        // a negative count draws the grid object animation below the layers, otherwise above
        if (animationController != null && animationController.isAnimating()
                && animationController.getAnimatingCount() < 0) {
            animationController.draw(canvas);
        }
        // An animating back layer replaces the top layer, host background, front layer, overlays
        // and host foreground for this frame.
        if (backLayer != null && backLayer.isAnimating()) {
            backLayer.draw(canvas);
        } else {
            if (topLayer != null && topLayer.isAnimating()) {
                topLayer.draw(canvas);
            } else {
                // Without an animating top layer, the host draws its own background.
                host.drawBackground(canvas);
            }
            // An animating front layer replaces the overlays and skips host.drawForeground
            // entirely.
            if (frontLayer != null && frontLayer.isAnimating()) {
                frontLayer.draw(canvas);
            } else if (overlays != null && !overlays.isEmpty()) {
                if (drawableCache == null) {
                    drawableCache = new ArrayList<>();
                } else {
                    drawableCache.clear();
                }
                int size = overlays.size();
                // Overlays draw last-added first, so the first added overlay ends up on top.
                for (int i = size - 1; i >= 0; --i) {
                    SingleDrawableAnimation animation = overlays.get(i);
                    if (animation.isAnimating()) {
                        AbsDrawable drawable = animation.getDrawable();
                        drawableCache.add(drawable);
                        animation.draw(canvas);
                    }
                }
                // Receives an empty list when overlays exist but none of them is animating.
                host.drawForeground(canvas, drawableCache);
            } else {
                // With no overlays at all, the foreground is drawn with null instead of a list.
                host.drawForeground(canvas, null);
            }
        }
        // Counts of zero or more draw the grid object sequences on top of everything else.
        if (animationController != null && animationController.isAnimating()
                && animationController.getAnimatingCount() >= 0) {
            animationController.draw(canvas);
        }
    }
}
