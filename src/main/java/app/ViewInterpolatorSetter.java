/*
 * On each click, sets the view's animator to a default ValueAnimator interpolator, created lazily
 * once and reused.
 */
package app;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

class ViewInterpolatorSetter implements ViewClickCallback {

    private TimeInterpolator interpolator;

    @Override
    public void onViewClick(final View v) {
        if (interpolator == null)
            interpolator = new ValueAnimator().getInterpolator();
        v.animate().setInterpolator(interpolator);
    }

}
