/*
 * When the tip animation ends, hides the controller's tip text again after showTip made it
 * visible. Animation start and repeat are ignored.
 */
package app;

import android.view.View;
import android.view.animation.Animation;

class TipAnimationListener2 implements Animation.AnimationListener {

    final DoutuTabController owner;

    TipAnimationListener2(DoutuTabController owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        owner.tipText.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
