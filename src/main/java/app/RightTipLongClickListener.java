/*
 * Ball long-press handler for the right tip; forwards onLongPress to the helper's listener if set
 * and always consumes the event.
 */
package app;

import android.view.View;

class RightTipLongClickListener implements View.OnLongClickListener {
    final BallTipHelper helper;

    RightTipLongClickListener(BallTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onLongClick(View v) {
        if (helper.listener != null) helper.listener.onLongPress();
        return true;
    }
}
