/*
 * Stores the entrance growth fraction that sizes the glow and wave rings; a fraction of 0, as when
 * the entrance restarts, also resets the icon fade.
 */
package app;

import android.animation.ValueAnimator;

class ExpandUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SpeechBallView owner;

    ExpandUpdater(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.owner.expandFraction = animator.getAnimatedFraction();
        if (this.owner.expandFraction == 0.0F) {
            this.owner.alphaFraction = 0.0F;
        }

    }

}
