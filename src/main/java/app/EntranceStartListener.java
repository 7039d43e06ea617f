package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the show animator starts, the view moves to the ready state (1).
 */
class EntranceStartListener extends AnimatorListenerAdapter {

    final SpeechBallView owner;

    EntranceStartListener(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.setState(1);
    }

}
