/*
 * Contract for a cloneable grid animation that is drawn into bounds, fed AnimationEvents, started,
 * recycled and indexed into sub-animations.
 */
package app;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Rect;

public interface GridAnimation extends Cloneable {

    void addAnimatorListener(Animator.AnimatorListener listener);
    void draw(Canvas canvas);
    void setBounds(Rect bounds);
    void setInvalidateListener(LayoutChangeListener listener);

    boolean dispatchGridObject(AnimationEvent object);
    AnimationEvent[] getGridObjects();
    void startAnimation();

    int getAnimationCount();
    GridAnimation forIndex(int index);
    void recycle();
    void setPosition(int pos);
}
