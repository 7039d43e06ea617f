/*
 * Shared end listener that returns a BaseAnimation to rest when its animator finishes: it clears
 * the view's animating flag and currentAnimator, resets every sub-animator, then redraws the
 * animation bounds.
 */
package app;

import android.animation.Animator;

class AnimatorEndListener implements Animator.AnimatorListener {

   final BaseAnimation owner;

    AnimatorEndListener(BaseAnimation animation){
        owner = animation;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.view.setGridContentAnimating(false);
        owner.currentAnimator = null;
        owner.resetAll();
        owner.view.invalidate(owner.bounds);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
