package app;

import android.view.MotionEvent;

/**
 * Gestures on the keyboard window: a touch going down, a scroll and a fling.
 */
public interface KeyboardEventListener {

    boolean onDown(MotionEvent event);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
