/*
 * Adapts Animator.AnimatorListener so subclasses only react to the end of an animation: start,
 * cancel and repeat are ignored, and onAnimationEnd forwards to the one abstract hook,
 * handleAnimationEnd.
 */
package app;

import android.animation.Animator;

/**
 * 默认Animator动画回调，只针对结束动画.
 */

abstract class BaseAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
        // do nothing.
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        handleAnimationEnd(animation);
    }

    /**
     * Cancel is ignored here, but Animator.cancel also reports onAnimationEnd, so
     * handleAnimationEnd still runs after a cancel.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        // nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // nothing.
    }

    protected abstract void handleAnimationEnd(Animator animation);
}
