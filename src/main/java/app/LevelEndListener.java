/*
 * When the level blend ends, whether it finished or was cancelled, records the target as the shown
 * level, so the next blend starts there.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LevelEndListener extends AnimatorListenerAdapter {
    final SpeechBallView owner;

    LevelEndListener(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.shownLevel = this.owner.targetLevel;
    }
}
