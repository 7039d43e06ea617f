/*
 * Turns each 0-to-1 pass into a rise and fall: until 0.5, scale grows from 1 to 1.4 and
 * hiddenCount from 0 to maxHidden, then both return. At 0.25, scale is 1.2 and 5 of 10 rings hide.
 */
package app;

import android.animation.ValueAnimator;

class PulseUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SpeechBallView owner;

    PulseUpdater(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        if (value >= 0.0F && value < 0.5F) {
            this.owner.scale = 1.0F + 0.4F * (value / 0.5F);
            this.owner.hiddenCount = (int) ((float) this.owner.maxHidden * (value / 0.5F));
        } else {
            this.owner.scale = 1.0F + 0.4F * ((1.0F - value) / 0.5F);
            this.owner.hiddenCount = (int) ((float) this.owner.maxHidden * ((1.0F - value) / 0.5F));
        }

    }

}
