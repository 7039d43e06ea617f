/*
 * Drives the entrance outline pulse as a triangle: the width rises from baseStroke to maxStroke by
 * value 0.5, then falls back. With a base of 4 and a max of 28, value 0.25 gives 16, and so does
 * 0.75.
 */
package app;

import android.animation.ValueAnimator;

class StrokePulseUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SpeechBallView owner;

    StrokePulseUpdater(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        if (value >= 0.0F && value < 0.5F) {
            this.owner.currentStroke = this.owner.baseStroke + value * (this.owner.maxStroke - this.owner.baseStroke) / 0.5F;
        } else {
            this.owner.currentStroke = this.owner.baseStroke + (1.0F - value) * (this.owner.maxStroke - this.owner.baseStroke) / 0.5F;
        }

    }

}
