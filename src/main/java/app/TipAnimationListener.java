/*
 * Listens to the tip out animation created in ExpressionPageView.hideTip and sets the tip label to
 * GONE when the animation ends, so the label takes no layout space afterwards.
 */
package app;

import android.view.View;
import android.view.animation.Animation;

class TipAnimationListener implements Animation.AnimationListener {
    final ExpressionPageView view;

    TipAnimationListener(ExpressionPageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.tipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
