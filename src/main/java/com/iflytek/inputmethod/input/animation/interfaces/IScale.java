package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * An animated property: the scale of a key's contents about a pivot.
 */
public interface IScale {

    void setPivot(float x, float y);

    void setXScale(float xScale);

    void setYScale(float yScale);

    float getXScale();

    float getYScale();
}
