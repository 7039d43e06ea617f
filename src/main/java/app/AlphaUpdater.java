/*
 * Copies the fade animator's fraction into the view, which maps it to icon and glow alpha 51 to
 * 255.
 */
package app;

import android.animation.ValueAnimator;

class AlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SpeechBallView owner;

    AlphaUpdater(SpeechBallView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.owner.alphaFraction = animator.getAnimatedFraction();
    }

}
