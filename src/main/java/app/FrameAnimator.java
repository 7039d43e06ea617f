/*
 * Drives frame-by-frame drawables. setDrawable stores the frame drawable and attaches it to the
 * host, and setCurrentFrame switches frames, marks the host visible and invalidates it. Bounds,
 * update and clear calls do nothing. reset delegates to the drawable, and copyTo gives another
 * animator a clone of it.
 */
package app;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;

public class FrameAnimator implements AnimatorBase<FrameAnimator>, IFrame {

    private IFrameDrawable drawable;
    private FrameDrawableListener host;
    /**
     * Starts at -1 so the first setCurrentFrame, even with index 0, switches the drawable.
     */
    private int currentFrame = -1;

    public FrameAnimator(FrameDrawableListener host) {
        this.host = host;
    }

    @Override
    public void setDrawable(IFrameDrawable drawable) {
        this.drawable = drawable;
        host.attachDrawable(drawable);
    }

    /**
     * The cast requires the frame drawable to also be an AbsDrawable; it returns null before a
     * drawable is set.
     */
    public AbsDrawable getDrawable() {
        return (AbsDrawable)drawable;
    }

    @Override
    public void setCurrentFrame(int index) {
        // Repeating the current index skips both the switch and the invalidate.
        if (index == currentFrame) return;
        currentFrame = index;
        host.setVisible(true);
        // setDrawable or copyTo must have supplied the drawable before the first frame switch.
        drawable.switchFrame(currentFrame);
        host.invalidate();
    }

    @Override
    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setBounds(@NonNull Rect bounds) {
        return;
    }

    public void allowUpdate() {
        return;
    }

    public void clear() {
        return;
    }

    public void reset() {
        drawable.reset();
    }

    public void copyTo(@NonNull FrameAnimator object) {
        // The clone is assigned directly, so the target's host is not given it through
        // attachDrawable.
        object.drawable = drawable.cloneFrameDrawable();
    }
}
