/*
 * Turns the spin value into 0 to 360 degrees; onDraw rotates the state 3 arc by its negative.
 */
package app;

import android.animation.ValueAnimator;

class SpinUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SpeechBallView owner;

    SpinUpdater(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.owner.spinAngle = value * 360.0F;
    }

}
