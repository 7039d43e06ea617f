package app;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The Clients who want to handle the canvas must
 * implement this interface.
 *
 */
public interface CanvasTouchable {
    void draw(Canvas canvas);
    /**
     * The boolean result reports back to the caller for each touch event.
     */
    boolean handleTouch(MotionEvent event);
}
