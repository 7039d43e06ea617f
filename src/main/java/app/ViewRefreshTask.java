package app;

import android.support.v4.view.ViewCompat;

class ViewRefreshTask implements Runnable {
    final AnimationViewListener owner;

    ViewRefreshTask(AnimationViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Layer type 2 is View.LAYER_TYPE_HARDWARE; this runs after onAnimationStart has returned.
        ViewCompat.setLayerType(this.owner.view, 2, null);
    }
}
