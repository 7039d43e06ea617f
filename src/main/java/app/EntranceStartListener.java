package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the show animator starts, the view moves to the ready state (1). A cancel during its
 * start delay also reports a start, with the animator not running; that one is no entrance.
 */
class EntranceStartListener extends AnimatorListenerAdapter {

    final SpeechBallView owner;

    EntranceStartListener(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (animator.isRunning()) {
            this.owner.setState(1);
        }
    }

}
