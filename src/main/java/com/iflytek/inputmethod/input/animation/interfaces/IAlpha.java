package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * An animated property: the opacity of a key's contents (0..1).
 */
public interface IAlpha {

    void setAlpha(float alpha);

    float getAlpha();
}
