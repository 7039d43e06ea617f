package com.iflytek.inputmethod.common.view.widget.drawable.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * A drawable showing one frame of a sequence at a time.
 */
public interface IFrameDrawable {

    /** Shows frame index. */
    void switchFrame(int index);

    /** Back to the first frame. */
    void reset();

    int getFrameCount();

    /** The drawable of frame index, or null. */
    AbsDrawable getChildAt(int index);

    /** A drawable over the same frames, with its own current frame. */
    IFrameDrawable cloneFrameDrawable();

    void draw(Canvas canvas);

    void setBounds(Rect bounds);

    void setCallback(Drawable.Callback callback);

    void invalidateSelf();

    void setAlpha(int alpha);

    int getIntrinsicWidth();

    int getIntrinsicHeight();
}
