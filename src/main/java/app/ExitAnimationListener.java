package app;

import android.view.animation.Animation;

/**
 * Ends a guide once its exit animation has run: the dismiss message reports the guide's id to
 * its listener, as a dismiss without animation does at once.
 */
class ExitAnimationListener implements Animation.AnimationListener {
    final BaseGuideView owner;

    ExitAnimationListener(BaseGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, so the view is taken down after the animation's own callbacks have finished.
        owner.handler.sendEmptyMessage(BaseGuideView.MSG_DISMISS);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
