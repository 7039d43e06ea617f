/*
 * In the entrance's last 500 ms, hides inner wave rings and fades in the pulse ring: value 0.5
 * hides 6 rings and sets alpha 127.
 */
package app;

import android.animation.ValueAnimator;

class ShowUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SpeechBallView owner;

    ShowUpdater(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        this.owner.hiddenCount = (int) (12.0F * value);
        this.owner.pulsePaint.setAlpha((int) (255.0F * value));
    }

}
