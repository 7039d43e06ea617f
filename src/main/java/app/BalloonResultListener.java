/*
 * Receives the DrawableGrid that BalloonManager asked for and turns it into a shown balloon, or
 * dismisses the popup when the result is for a key other than currentCode.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;

class BalloonResultListener implements DataCallback2<DrawableGrid> {
    final BalloonManager manager;

    BalloonResultListener(BalloonManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int code, boolean show, DrawableGrid grid) {
        // A stale result hides whatever is showing instead of showing the wrong key.
        if (manager.currentCode != code) {
            if (manager.popup != null && manager.popup.isShowing()) {
                manager.popup.dismiss();
            }
        } else {
            Logging.i("BalloonManager", "show balloon ResultListener: " + code);
            AbsDrawable drawable = grid.getBaseDrawable();
            DrawableCallback content = manager.state.content;

            // Without content, the base drawable is used only if it is a TextDrawable, which is
            // filled with the state's text. With content, pendingKey is set before the load so
            // that onStatusChange can cancel it.
            if (content == null) {
                if (drawable != null && (drawable instanceof TextDrawable)) {
                    ((TextDrawable) drawable).setText(manager.state.text);
                    ((TextDrawable) drawable).scaleLastTextSize(manager.displayInfo.getScale());
                    manager.showWithDrawable(drawable, grid, show);
                }
            } else {
                manager.pendingKey = manager.state.contentKey;
                content.loadDrawable(manager.state.contentKey, false, new DrawableLoadCallback(this, grid, show));
            }
        }
    }
}
