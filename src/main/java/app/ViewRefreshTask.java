/*
 * Runnable posted by AnimationViewListener that switches the listener's view to a hardware layer,
 * passing a null Paint.
 */
package app;

import android.support.v4.view.ViewCompat;
import android.view.View;

class ViewRefreshTask implements Runnable {
    final AnimationViewListener owner;

    ViewRefreshTask(AnimationViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This runs after onAnimationStart has returned.
        ViewCompat.setLayerType(this.owner.view, View.LAYER_TYPE_HARDWARE, null);
    }
}
