/*
 * Ball click handler for the left-side tip; reports action code 4 to the helper's listener when
 * present.
 */
package app;

import android.view.View;

class LeftTipClickListener implements View.OnClickListener {
    final BallTipHelper helper;

    LeftTipClickListener(BallTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.listener != null) helper.listener.onAction(4);
    }
}
