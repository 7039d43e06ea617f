package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * An animated property: the offset of a key's contents, as parts of its size (or of its
 * parent's, when relative to the parent).
 */
public interface ITranslate {

    void setRelativeToParentPosition(boolean relative);

    void setXTranslation(float xTranslation);

    void setYTranslation(float yTranslation);

    float getXTranslation();

    float getYTranslation();
}
