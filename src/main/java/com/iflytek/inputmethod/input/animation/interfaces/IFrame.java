package com.iflytek.inputmethod.input.animation.interfaces;

import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;

/**
 * An animated property: the frame shown of a frame drawable.
 */
public interface IFrame {

    void setDrawable(IFrameDrawable drawable);

    void setCurrentFrame(int frame);

    int getCurrentFrame();
}
