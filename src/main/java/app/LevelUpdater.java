/*
 * Blends the outline width from shownLevel toward targetLevel: shown 4 px, target 12 px and value
 * 0.25 give 6 px.
 */
package app;

import android.animation.ValueAnimator;

class LevelUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SpeechBallView owner;

    LevelUpdater(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.owner.currentStroke = this.owner.shownLevel + value * (this.owner.targetLevel - this.owner.shownLevel);
    }

}
