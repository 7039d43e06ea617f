/*
 * Ball click handler for the right-side tip; reports action code 4 to the helper's listener when
 * one is set.
 */
package app;

import android.view.View;

class RightTipClickListener implements View.OnClickListener {
    final BallTipHelper helper;

    RightTipClickListener(BallTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.listener != null) helper.listener.onAction(4);
    }
}
