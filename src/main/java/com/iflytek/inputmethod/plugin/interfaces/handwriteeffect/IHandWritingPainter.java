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

    void setBrushParam(int color, int width);

    void addTracePoints(MotionEvent event);

    void draw(Canvas canvas);

    void clearPoints();

    void close();

    void destroy();
}
