/*
 * Typing step that animates a float progress from 0 to 1 on the ITextTyper target, or returns null
 * when the provider has none.
 */
package app;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.iflytek.inputmethod.input.animation.interfaces.ITextTyper;

/**
 * 打字进度效果节点
 */
public class TextTyperAnimation extends AnimationBase2 {

    @Override
    public Animator createAnimator(AnimationProvider provider, boolean forward) {
        ITextTyper textTyper = provider.getTextTyper();
        if (textTyper != null) {
            // The range is fixed at 0 to 1 and the interpolator type fixed at 1 with no control
            // points.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textTyper, "progress", new float[]{0,1});
            objectAnimator.setDuration(duration2);
            objectAnimator.setStartDelay(getDuration());
            objectAnimator.setInterpolator(InterpolatorFactory.createInterpolator(1, null));
            objectAnimator.setRepeatCount(repeatCount);
            // Repeats always RESTART; the inherited repeatMode is not consulted here.
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            return objectAnimator;
        }
        return null;
    }
}
