/*
 * Handwriting decoder settings for the writing area, gestures, recognition manner and relearning;
 * each of its seven methods is declared with the same signature on SmartDecode.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Settings of the handwriting decoder.
 */
public interface HcrSettings {

    void hcrEngineModeChange();

    void setWritingArea(int left, int top, int right, int bottom);

    void setGestureEnable(boolean gestureEnable);

    void setRecogManner(int position);

    void updateAndsaveLearDict();

    void resumeRelearn();

    void pauseRelearn();
}
