package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * An animated property: how much of a text is typed out (0..1).
 */
public interface ITextTyper {

    void setProgress(float progress);

    float getProgress();
}
