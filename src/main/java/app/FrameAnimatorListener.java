/*
 * Resets the controller's drawable to frame 0 and calls its end listener whenever the animator
 * stops, whether it ran to the end or was cancelled; start and repeat do nothing.
 */
package app;

import android.animation.Animator;

class FrameAnimatorListener implements Animator.AnimatorListener {
    final FrameSwitchController owner;

    FrameAnimatorListener(FrameSwitchController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.owner.frameDrawable.switchFrame(0);
        if (this.owner.endListener != null) {
            this.owner.endListener.onFinished();
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    /**
     * Same reset and notification as cancellation, so callers see a single completion path.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.frameDrawable.switchFrame(0);
        if (this.owner.endListener != null) {
            this.owner.endListener.onFinished();
        }

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
