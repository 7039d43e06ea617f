/*
 * Animator that starts one of its candidate animators, chosen at random, each time it is started.
 * Control calls (cancel, end, pause, resume and state queries) go to the chosen candidate, and
 * configuration setters go to all of them. It listens to every candidate and re-sends each
 * callback to its own listeners with itself as the source, so outside listeners see a single
 * animator. Getters read the first candidate, which matches the others after a setter has been
 * applied through this wrapper.
 */
package app;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomAnimator extends Animator implements Animator.AnimatorListener {

    private List<Animator> animators;
    /**
     * Stays -1 until the first start; afterwards it keeps the last chosen index even once that
     * candidate has finished, so end and cancel still reach it.
     */
    private int currentIndex = -1;
    private Random random;

    public RandomAnimator(List<Animator> animators) {
        // Rejecting null or empty input keeps get(0) and nextInt(size) valid, since nextInt(0)
        // would throw IllegalArgumentException.
        if (animators == null || animators.isEmpty()) {
            throw new RuntimeException("random animator candidates shouldn't be null or empty");
        }
        // The list is copied, but the listener is added to the caller's own animator objects.
        this.animators = new ArrayList<Animator>(animators);
        for (Animator animator : animators) {
            animator.addListener(this);
        }
        this.random = new Random();
    }

    @Override
    public long getStartDelay() {
        // The first candidate stands in for all of them.
        return animators.get(0).getStartDelay();
    }

    @Override
    public void setStartDelay(long startDelay) {
        for (Animator animator : animators) {
            animator.setStartDelay(startDelay);
        }
    }

    @Override
    public Animator setDuration(long duration) {
        for (Animator animator : animators) {
            animator.setDuration(duration);
        }
        return this;
    }

    @Override
    public long getDuration() {
        return animators.get(0).getDuration();
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        for (Animator animator : animators) {
            animator.setInterpolator(value);
        }
    }

    @Override
    public boolean isRunning() {
        // Returns false before the first start, when currentIndex is still -1.
        return currentIndex >= 0 && animators.get(currentIndex).isRunning();
    }

    @Override
    public void start() {
        // Starting while the chosen candidate still runs does nothing; otherwise a new index is
        // drawn, for example nextInt(3) yields 0, 1 or 2 for three candidates.
        if (!isRunning()) {
            currentIndex = random.nextInt(animators.size());
            animators.get(currentIndex).start();
        }
    }

    @Override
    public void cancel() {
        if (currentIndex >= 0) {
            animators.get(currentIndex).cancel();
        }
    }

    @Override
    public void end() {
        if (currentIndex >= 0) {
            animators.get(currentIndex).end();
        }
    }

    /**
     * TargetApi only silences lint; it adds no runtime version check around the call.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void pause() {
        if (currentIndex >= 0) {
            animators.get(currentIndex).pause();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void resume() {
        if (currentIndex >= 0) {
            animators.get(currentIndex).resume();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean isPaused() {
        return currentIndex >= 0 && animators.get(currentIndex).isPaused();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean isStarted() {
        return currentIndex >= 0 && animators.get(currentIndex).isStarted();
    }

    /**
     * getTotalDuration exists on Animator only from API 24, and this annotation does not guard it.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public long getTotalDuration() {
        return animators.get(0).getTotalDuration();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public TimeInterpolator getInterpolator() {
        return animators.get(0).getInterpolator();
    }

    @Override
    public void setupStartValues() {
        for (Animator animator : animators) {
            animator.setupStartValues();
        }
    }

    @Override
    public void setupEndValues() {
        for (Animator animator : animators) {
            animator.setupEndValues();
        }
    }

    @Override
    public void setTarget(Object target) {
        for (Animator animator : animators) {
            animator.setTarget(target);
        }
    }

    @Override
    public Animator clone() {
        // super.clone copies fields shallowly, so the candidate list is rebuilt with clones of
        // each candidate. On each clone the listener pointing at this original is swapped for the
        // new wrapper, so the copy's callbacks do not reach the original.
        RandomAnimator ret = (RandomAnimator) super.clone();
        List<Animator> src = this.animators;
        List<Animator> list = new ArrayList<>();
        for (Animator s : src) {
            Animator c = s.clone();
            c.removeListener(this);
            c.addListener(ret);
            list.add(c);
        }
        ret.animators = list;
        ret.random = new Random();
        return ret;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Animator.getListeners returns null when no listener is registered, and this wrapper, not
        // the candidate, is passed as the source.
        ArrayList<AnimatorListener> listeners = getListeners();
        if (listeners != null && !listeners.isEmpty()) {
            for (AnimatorListener listener : listeners) {
                listener.onAnimationStart(this);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ArrayList<AnimatorListener> listeners = getListeners();
        if (listeners != null && !listeners.isEmpty()) {
            for (AnimatorListener listener : listeners) {
                listener.onAnimationEnd(this);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        ArrayList<AnimatorListener> listeners = getListeners();
        if (listeners != null && !listeners.isEmpty()) {
            for (AnimatorListener listener : listeners) {
                listener.onAnimationCancel(this);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        ArrayList<AnimatorListener> listeners = getListeners();
        if (listeners != null && !listeners.isEmpty()) {
            for (AnimatorListener listener : listeners) {
                listener.onAnimationRepeat(this);
            }
        }
    }
}
