package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * An animated property: the rotation (degrees) of a key's contents about a pivot.
 */
public interface IRotate {

    void setPivot(float x, float y);

    void setRotation(int rotation);

    int getRotation();
}
