/*
 * Classifies a drag as a left, up, right or down swipe from its average velocity since touch-down,
 * and asks the SwipeGate to allow each direction. onDown resets the per-gesture state. Each
 * onScroll ignores the step, rejects the whole gesture or marks it triggered; both flags hold
 * until the next onDown. onFling reports the triggered flag.
 */
package app;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private float minDx = Float.MAX_VALUE;
    private float minDy = Float.MAX_VALUE;
    private long downTime;
    private long lastEventTime;
    private boolean gestureRejected;
    private boolean swipeEnabled;
    private boolean swipeTriggered;
    private SwipeGate listener;

    public SwipeGestureListener(SwipeGate listener, boolean swipeEnabled) {
        this.listener = listener;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Resets the minimum velocities to a very large value so the first measured speed replaces
        // them.
        this.minDx = 2.1474836E9F;
        this.minDy = 2.1474836E9F;
        this.downTime = event.getEventTime();
        this.lastEventTime = this.downTime;
        this.gestureRejected = false;
        this.swipeTriggered = false;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
        if (this.gestureRejected) {
            return false;
        } else if (this.swipeTriggered) {
            return true;
        } else if (start != null && current != null) {
            // Moves under 60 px horizontally and 40 px vertically are neither accepted nor
            // rejected; the next scroll event is judged again.
            if (Math.abs(start.getX() - current.getX()) < 60.0F && Math.abs(start.getY() - current.getY()) < 40.0F) {
                return false;
            } else {
                long eventTime = current.getEventTime();
                long sinceDown = eventTime - this.downTime;
                long sinceLast = eventTime - this.lastEventTime;
                // Zero elapsed times are raised to 1 ms so the divisions stay finite.
                if (0L == sinceDown) {
                    sinceDown = 1L;
                }

                if (0L == sinceLast) {
                    sinceLast = 1L;
                }

                // Pixels per millisecond, averaged over the whole drag since touch-down.
                float velocityX = (current.getX() - start.getX()) / (float)sinceDown;
                float velocityY = (current.getY() - start.getY()) / (float)sinceDown;
                // distanceX and distanceY are the latest step reversed, so each term is positive
                // when that step moves the same way as the overall drag on its axis. The ratio is
                // 1 when both axes agree, and a value below 0.8 rejects the gesture; when both
                // terms are zero the ratio is NaN, which fails the test and lets the gesture
                // through.
                float alignX = velocityX * (-distanceX / (float)sinceLast);
                float alignY = -distanceY / (float)sinceLast * velocityY;
                float absSum = Math.abs(alignX) + Math.abs(alignY);
                float ratio = (alignX + alignY) / absSum;
                if (ratio < 0.8F) {
                    this.gestureRejected = true;
                    return false;
                } else {
                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(velocityY);
                    // Keeps the slowest averages seen; once the horizontal one has dropped below
                    // 0.3 and the vertical one below 0.2, the gesture is rejected for good.
                    if (absVelocityX < this.minDx) {
                        this.minDx = absVelocityX;
                    }

                    if (absVelocityY < this.minDy) {
                        this.minDy = absVelocityY;
                    }

                    if (this.minDx < 0.3F && this.minDy < 0.2F) {
                        this.gestureRejected = true;
                        return false;
                    } else {
                        // Horizontal directions are tested first. Example: 140 px right and 20 px
                        // down over 100 ms give 1.4 and 0.2, a right swipe (direction 2) if
                        // swiping is enabled and the gate allows it.
                        if (velocityX > 0.7F && absVelocityY < 0.45F) {
                            if (this.swipeEnabled && this.listener.canSwipe(2)) {
                                this.swipeTriggered = true;
                            }
                        } else if (velocityX < -0.7F && absVelocityY < 0.45F) {
                            if (this.swipeEnabled && this.listener.canSwipe(0)) {
                                this.swipeTriggered = true;
                            }
                        } else if (velocityY > 0.45F && absVelocityX < 0.7F) {
                            if (this.swipeEnabled && this.listener.canSwipe(3)) {
                                this.swipeTriggered = true;
                            }
                        } else if (velocityY < -0.45F && absVelocityX < 0.7F && this.swipeEnabled && this.listener.canSwipe(1)) {
                            this.swipeTriggered = true;
                        }

                        // lastEventTime advances only on events that pass both rejection checks.
                        this.lastEventTime = eventTime;
                        return this.swipeTriggered;
                    }
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent current, float velocityX, float velocityY) {
        return this.swipeTriggered;
    }
}
