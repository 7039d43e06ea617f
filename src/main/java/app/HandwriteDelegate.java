package app;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * What drives the handwriting overlay of the keyboard (the default handwriting or the swype
 * one): it draws on the overlay and takes its touches, follows the layout and the input view's
 * life.
 */
public interface HandwriteDelegate extends CanvasTouchable {

    void setParent(ViewGroup parent);

    /** The layout changed: the modes, the layout's handwriting mode and its writing bounds. */
    void onLayout(AnimationDrawableSource drawableSource, int mode, Rect bounds, boolean changed);

    /** Drops what is drawn and any stroke in progress. */
    void clear();

    void onDraw(Canvas canvas);

    boolean onTouchEvent(MotionEvent event);

    void reset();

    void onStart();

    void onStop();

    void onShow();

    void onHide();

    void onDestroy();

    @Override
    default void draw(Canvas canvas) {
        onDraw(canvas);
    }

    @Override
    default boolean handleTouch(MotionEvent event) {
        return onTouchEvent(event);
    }
}
