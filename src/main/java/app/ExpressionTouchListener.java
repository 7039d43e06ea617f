/*
 * Forwards touch events on emoji cells to the adapter. Down shows the selected background. Up
 * reports the click, then falls through to reset the background; cancel only resets it.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

class ExpressionTouchListener implements View.OnTouchListener {
    final ExpressionGridAdapter parent;

    ExpressionTouchListener(ExpressionGridAdapter adapter) {
        parent = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.parent.handleKeyDown(v, event);
                break;
            case MotionEvent.ACTION_UP:
                this.parent.handleKeyUp(v, event);
                // falls through to reset the background
            case MotionEvent.ACTION_CANCEL:
                this.parent.setItemBackground(v, 2);
                break;
        }
        // Consuming every event means the view's own click and long-click handling does not run
        // for these touches.
        return true;
    }
}
