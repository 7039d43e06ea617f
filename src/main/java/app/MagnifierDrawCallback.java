package app;

import android.graphics.Canvas;

/**
 * Draws what the magnifier shows. The canvas is already scaled up around the centre of the lens
 * and clipped to it, so the callback draws the content around the magnified point at its usual
 * size with that point at (width / 2, height / 2) of the lens.
 */
public interface MagnifierDrawCallback {
    void onDrawMagnifier(Canvas canvas, int width, int height);
}
