/*
 * A gesture listener that asks the menu view to classify each fling and forwards any recognized
 * direction to it. It still returns the superclass result, so the fling is not consumed here.
 */
package app;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
    final UserPhraseMenuView menu;

    FlingListener(UserPhraseMenuView menu) {
        this.menu = menu;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
        int direction = this.menu.detectFlingDirection(e1, e2, x, y);
        if (-1 != direction) {
            this.menu.handleFling(direction);
        }
        return super.onFling(e1, e2, x, y);
    }
}
