/*
 * Wraps an optional Animation.AnimationListener so that the view can be put on a hardware layer
 * during an animation. At start, if AnimationLayerHelper.shouldUseHardwareLayer returns true, a
 * ViewRefreshTask is posted to the view. At end, a ViewLayerResetTask is posted only if that start
 * step happened. Each callback is then forwarded to the delegate.
 */
package app;

import android.support.annotation.CallSuper;
import android.view.View;
import android.view.animation.Animation;

class AnimationViewListener implements Animation.AnimationListener {
    private Animation.AnimationListener delegate = null;
    /**
     * Remembers the decision made at start, so the end task is posted only after a start task.
     */
    private boolean started = false;
    /**
     * ViewRefreshTask reads this field. It stays null when either constructor argument is null,
     * which turns off all layer work.
     */
    View view = null;

    public AnimationViewListener(View view, Animation animation) {
        if (view != null && animation != null) {
            this.view = view;
        }
    }

    public AnimationViewListener(View view, Animation animation, Animation.AnimationListener delegate) {
        if (view != null && animation != null) {
            this.delegate = delegate;
            this.view = view;
        }
    }

    @Override
    @CallSuper
    public void onAnimationStart(Animation animation) {
        if (this.view != null) {
            this.started = AnimationLayerHelper.shouldUseHardwareLayer(this.view, animation);
            if (this.started) {
                this.view.post(new ViewRefreshTask(this));
            }
        }
        if (this.delegate != null) {
            this.delegate.onAnimationStart(animation);
        }
    }

    @Override
    @CallSuper
    public void onAnimationEnd(Animation animation) {
        if (this.view != null && this.started) {
            this.view.post(new ViewLayerResetTask(this));
        }
        if (this.delegate != null) {
            this.delegate.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (this.delegate != null) {
            this.delegate.onAnimationRepeat(animation);
        }
    }
}
