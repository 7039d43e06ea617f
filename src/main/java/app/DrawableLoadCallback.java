/*
 * Finishes a content drawable load that BalloonResultListener started, showing it with the grid
 * and animate flag captured at request time.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;

class DrawableLoadCallback implements ResultCallback7<AbsDrawable> {
    BalloonResultListener outer;

    DrawableGrid balloon;

    boolean show;

    DrawableLoadCallback (BalloonResultListener balloonresultlistener, DrawableGrid grid, boolean flag) {
        this.outer = balloonresultlistener;
        this.balloon = grid;
        this.show = flag;
    }

    @Override
    public void onResult(String key, boolean updated, AbsDrawable drawable) {
        // Shown only while the key is still the state's contentKey and still pending;
        // onStatusChange clears pendingKey, so loads that finish after a dismissal are dropped.
        if (key.equals(outer.manager.state.contentKey) && drawable != null) {
            if (drawable instanceof TextDrawable) {
                ((TextDrawable) drawable).scaleLastTextSize(outer.manager.displayInfo.getScale());
            }
            if (outer.manager.pendingKey != null && outer.manager.pendingKey.equals(key)) {
                outer.manager.showWithDrawable(drawable, balloon, show);
            }
        }
    }
}
