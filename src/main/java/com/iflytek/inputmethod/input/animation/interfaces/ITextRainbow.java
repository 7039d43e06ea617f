package com.iflytek.inputmethod.input.animation.interfaces;

import android.graphics.Shader;

/**
 * An animated property: a colour gradient running over a text, moved by x/y translation.
 */
public interface ITextRainbow {

    void setRainbowParams(int style, int[] colors, float[] positions, Shader.TileMode mode);

    void setXTranslation(float value);

    void setYTranslation(float value);

    float getXTranslation();

    float getYTranslation();
}
