/*
 * Steps a FrameSwitchDrawable through frame indices with an ObjectAnimator built once, at
 * construction, from FrameTimings. The animator writes the currentFrame property, and the drawable
 * is redrawn only when the index changes. FrameAnimatorListener resets the drawable and calls
 * endListener on end or cancel. Drawing, bounds and callback calls go straight to the same
 * drawable.
 */
package app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.iflytek.inputmethod.common.view.widget.drawable.FrameSwitchDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;

public class FrameSwitchController implements IFrame {
    FrameSwitchDrawable frameDrawable;
    AnimationEndCallback endListener;
    private FrameTimings frameTiming;
    private int currentFrame;
    private Animator animator;

    public FrameSwitchController(FrameSwitchDrawable frameDrawable, FrameTimings frameTiming) {
        this.frameDrawable = frameDrawable;
        this.frameTiming = frameTiming;
        this.createAnimator();
    }

    private void createAnimator() {
        // The property name makes the animator call setCurrentFrame with each value. Example:
        // start 100 and end 600 give a 500 ms linear run after a 100 ms delay.
        ObjectAnimator frameAnimator = ObjectAnimator.ofInt(this, "currentFrame", this.frameTiming.getValues());
        frameAnimator.setDuration(this.frameTiming.getEndTime() - this.frameTiming.getStartTime());
        frameAnimator.setInterpolator(new LinearInterpolator());
        frameAnimator.setStartDelay(this.frameTiming.getStartTime());
        frameAnimator.addListener(new FrameAnimatorListener(this));
        this.animator = frameAnimator;
    }

    @Override
    public void setDrawable(IFrameDrawable drawable) {
    }

    @Override
    public void setCurrentFrame(int frame) {
        // Repeated values from the animator are skipped, so the drawable is switched and
        // invalidated only on a real frame change.
        if (frame != this.currentFrame) {
            this.currentFrame = frame;
            this.frameDrawable.switchFrame(frame);
            this.frameDrawable.invalidateSelf();
        }

    }

    @Override
    public int getCurrentFrame() {
        return this.currentFrame;
    }

    /**
     * Must be set before the animation stops, or that end or cancel is not reported.
     */
    void setEndListener(AnimationEndCallback endListener) {
        this.endListener = endListener;
    }

    void start() {
        if (this.animator != null) {
            this.animator.start();
        }

    }

    void cancel() {
        // Cancels only while the animator reports running; otherwise the listener's cancel path is
        // not triggered.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }

    }

    void setCallback(Drawable.Callback callback) {
        this.frameDrawable.setCallback(callback);
    }

    void draw(Canvas canvas) {
        this.frameDrawable.draw(canvas);
    }

    void setBounds(Rect bounds) {
        this.frameDrawable.setBounds(bounds);
    }
}
