/*
 * Applies an opacity level to a target. setAlpha turns a 0 to 1 alpha into a 0 to 255 integer,
 * makes the host visible and invalidates it, then ignores further changes until allowUpdate is
 * called. applyAlpha pushes the stored integer to the AlphaTarget, and reset returns both values
 * to fully opaque and tells the target to reset.
 */
package app;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;

public class AlphaAnimator implements AnimatorBase<AlphaAnimator>, IAlpha {

    private FrameDrawableListener host;
    private AlphaTarget listener;
    private int alphaValue = 255;
    private float alpha = 1.0f;
    private boolean updatable = true;

    public AlphaAnimator(FrameDrawableListener host, AlphaTarget listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void setAlpha(float alpha) {
        // Equal values, and calls made after a change but before allowUpdate, are ignored, so at
        // most one change lands between allowUpdate calls; the integer is truncated, e.g. 0.5
        // becomes 127.
        if (this.alpha != alpha && updatable) {
            host.setVisible(true);
            this.alpha = alpha;
            //alpha value between 0 and 255.
            alphaValue = (int) (255 * this.alpha);
            host.invalidate();
            this.updatable = false;
        }
    }

    @Override
    public float getAlpha() {
        return 0;
    }

    public void setBounds(@NonNull Rect bounds) {
        return;
    }

    /**
     * Only pushes the value computed by the last accepted setAlpha; it does not invalidate the
     * host.
     */
    public void applyAlpha() {
        listener.setAlphaValue(alphaValue);
    }

    public void allowUpdate() {
        updatable = true;
    }

    /**
     * Also re-enables updates, so the next setAlpha with a value other than 1.0 is accepted.
     */
    public void reset() {
        alphaValue = 255;
        alpha = 1.0f;
        listener.resetState();
        updatable = true;
    }

    public void copyTo(@NonNull AlphaAnimator object) {
        //alpha animator has no property needs to be copied here.
        return;
    }
}
