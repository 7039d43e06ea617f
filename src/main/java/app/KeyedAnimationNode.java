/*
 * Leaf node that wraps one TransformDrawable and maps AnimationEvent keys to Animators.
 * dispatchGridObject looks up the event's animator, ends any animator already started, resets the
 * drawable's transform state and starts the new one. The node listens to each registered animator,
 * so its end callback resets the drawable and clears currentAnimator before passing the callback
 * on to the single external listener. forIndex builds a copy with its own drawable copy and an
 * empty map, then runs every transformer step against that copy with the given position.
 */
package app;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;
import com.iflytek.inputmethod.input.animation.interfaces.IRotate;
import com.iflytek.inputmethod.input.animation.interfaces.IScale;
import com.iflytek.inputmethod.input.animation.interfaces.ITextRainbow;
import com.iflytek.inputmethod.input.animation.interfaces.ITextTyper;
import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeyedAnimationNode extends BaseAnimationNode implements Animator.AnimatorListener, AnimationProvider {

    private Animator.AnimatorListener listener;
    private TransformDrawable node;
    private List<AnimationStep> transformers;
    private Animator currentAnimator;
    /**
     * Keys rely on AnimationEvent equals and hashCode; the map is created by the first
     * addAnimation, and registering an equal event again replaces the earlier animator.
     */
    private Map<AnimationEvent, Animator> animationsByEvent;
    private Rect bounds;
    /**
     * True only while cancelRunning is ending the current animator; onAnimationEnd reads it and
     * clears it.
     */
    private boolean cancelling = false;

    @Override
    public GridAnimation forIndex(int position) {
        return copyWithDelay(position);
    }

    public KeyedAnimationNode(TransformDrawable node) {
        this.node = node;
    }

    @Override
    public void addAnimatorListener(Animator.AnimatorListener l) {
        this.listener = l;
    }

    /**
     * Mirrors the flag into the drawable, whose draw applies transforms only while its animating
     * flag is set.
     */
    @Override
    public void setRunning(boolean running) {
        super.setRunning(running);
        node.setAnimating(running);
    }

    @Override
    public void addAnimation(AnimationEvent event, Animator animation) {
        if (event != null && animation != null) {
            // The node listens to the animator so that onAnimationEnd can reset the drawable and
            // clear currentAnimator.
            animation.addListener(this);
            if (animationsByEvent == null) {
                animationsByEvent = new HashMap<AnimationEvent, Animator>();
            }
            animationsByEvent.put(event, animation);
        }
    }

    @Override
    public void setPosition(int pos) {
        if (animationsByEvent == null || animationsByEvent.isEmpty()) {
            return;
        }
        // Iterates over a snapshot of the keys, because the map is changed inside the loop.
        // Example: keys {type 3 arg 5, type 1 arg -1} and pos 8 give {type 3 arg 8, type 1 arg
        // -1}.
        Set<AnimationEvent> events = new HashSet<>(animationsByEvent.keySet());
        for (AnimationEvent event : events) {
            Animator animator = animationsByEvent.remove(event);
            // events of type 3 carrying a position are re-keyed to the new position
            if (event.getType() == 3 && event.getArg() != -1) {
                // The old key is recycled only after its removal, because recycling changes its
                // fields and hash while it would still sit in the map.
                event.recycle();
                animationsByEvent.put(AnimationEvent.obtain(3, null, pos), animator);
            } else {
                animationsByEvent.put(event, animator);
            }
        }
    }

    public void setTransformers(List<AnimationStep> transformers) {
        this.transformers = transformers;
    }

    @Override
    public AnimationEvent[] getGridObjects() {
        if (animationsByEvent == null || animationsByEvent.isEmpty()) {
            return new AnimationEvent[0];
        } else {
            final AnimationEvent[] array = new AnimationEvent[animationsByEvent.size()];
            return animationsByEvent.keySet().toArray(array);
        }
    }

    @Override
    public boolean dispatchGridObject(AnimationEvent event) {
        // Nothing is dispatched before setBounds, since the drawable has not been laid out yet.
        if (bounds == null) {
            return false;
        }
        if (animationsByEvent != null) {
            Animator animator = animationsByEvent.get(event);
            if (animator != null) {
                // Ends any started animator before currentAnimator is replaced; the cancelling
                // flag makes its end callback reset the drawable.
                cancelRunning();
                currentAnimator = animator;
                // Resets the controllers and the matrix, so the new animation starts from the
                // identity transform.
                node.resetState2();
                animator.start();
                return true;
            }
        }
        return false;
    }

    @Override
    public void recycle() {
        cancelRunning();
    }

    private void cancelRunning() {
        // isStarted is also true during a start delay, so a pending animator is ended as well.
        if (currentAnimator != null && currentAnimator.isStarted()) {
            cancelling = true;
            currentAnimator.end(); // the end callback sees the flag, resets the node and clears the flag
        }
    }

    @Override
    public void draw(Canvas canvas) {
        node.draw(canvas);
    }

    @Override
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
        node.layout(bounds);
    }

    @Override
    public void setInvalidateListener(LayoutChangeListener listener) {
        node.setInvalidateListener(listener);
    }

    @Override
    public void startAnimation() {
        // Drops every event registration; dispatchGridObject returns false until addAnimation is
        // called again.
        if (animationsByEvent != null) {
            animationsByEvent.clear();
        }
    }

    @Override
    public IAlpha getAlpha() {
        return node.getAlphaAnim();
    }

    @Override
    public ITranslate getTranslate() {
        return node.getTranslateAnim();
    }

    @Override
    public IRotate getRotate() {
        return node.getRotateAnim();
    }

    @Override
    public IScale getScale() {
        return node.getScaleAnim();
    }

    @Override
    public IFrame getFrame() {
        return node.getFrameAnim();
    }

    @Override
    public ITextTyper getTextTyper() {
        // Drawable nodes have no text animation, so callers receive null from both text getters.
        return null;
    }

    @Override
    public ITextRainbow getTextRainbow() {
        return null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An ended-by-cancel animation always resets the drawable, while a natural finish resets
        // it only while the node is enabled.
        if (cancelling) {
            node.resetState2();
            cancelling = false;
        } else if (isEnabled()) {
            node.resetState2();
        }
        // While the node is marked running, the drawable keeps its animating flag and goes on
        // drawing transforms.
        if (!isRunning()) {
            node.setAnimating(false);
        }
        currentAnimator = null;
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            listener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }

    /**
     * The drawable is copied through TransformDrawable.copy so that the two nodes share no
     * controllers; runtime state is cleared, but the transformers list is shared. Each non-null
     * step is then played on the copy with pos, 0L and false.
     */
    public KeyedAnimationNode copyWithDelay(int pos) {
        KeyedAnimationNode o = (KeyedAnimationNode) super.copyNode();
        if (node != null) {
            o.node = this.node.copy();
        }
        o.currentAnimator = null;
        o.bounds = null;
        o.listener = null;
        o.animationsByEvent = null;
        if (transformers != null && !transformers.isEmpty()) {
            for (AnimationStep transformer : transformers) {
                if (transformer != null) {
                    transformer.play(o, pos, 0L, false);
                }
            }
        }
        return o;
    }
}
