package com.iflytek.inputmethod.plugin.interfaces.handwriteeffect;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.iflytek.coreplugin.IPlugin;

/**
 * The handwriting-effect plugin: draws the strokes of handwriting input with its brush.
 */
public interface IHandWritingPainter extends IPlugin {

    void setOnInvalidateListener(OnInvalidateListener listener);

    void setBound(int width, int height);

    /** The brush's width and colour (callers pass the width first). */
    void setBrushParam(int width, int color);

    /** The recognition manner and type the engine is set to, for painters that draw by them. */
    void setRecognizeManner(int manner, int type);

    void addTracePoints(MotionEvent event);

    void draw(Canvas canvas);

    void clearPoints();

    void close();

    void destroy();
}
