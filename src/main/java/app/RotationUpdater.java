/*
 * Turns the endless 0-to-1 rotation value into 0 to 360 degrees and requests a redraw, so each
 * rotation frame repaints the view.
 */
package app;

import android.animation.ValueAnimator;

class RotationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SpeechBallView owner;

    RotationUpdater(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.owner.rotationAngle = value * 360.0F;
        this.owner.invalidate();
    }
}
