/*
 * Contract for registering an Animator under an AnimationEvent key and for handing out the
 * per-kind controllers (alpha, translate, rotate, scale, frame, text typer, text rainbow) that
 * callers configure.
 */
package app;

import android.animation.Animator;

import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;
import com.iflytek.inputmethod.input.animation.interfaces.IRotate;
import com.iflytek.inputmethod.input.animation.interfaces.IScale;
import com.iflytek.inputmethod.input.animation.interfaces.ITextRainbow;
import com.iflytek.inputmethod.input.animation.interfaces.ITextTyper;
import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;

public interface AnimationProvider {
    /**
     * Pairs an event key with the Animator to start when that event is dispatched.
     */
    void addAnimation(AnimationEvent event, Animator animator);
    IAlpha getAlpha();
    ITranslate getTranslate();
    IRotate getRotate();
    IScale getScale();
    IFrame getFrame();
    ITextTyper getTextTyper();
    ITextRainbow getTextRainbow();
}
