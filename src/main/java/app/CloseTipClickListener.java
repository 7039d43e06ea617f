/*
 * Click handler for a tip's close icon; reports action code 3 to the helper's listener, if one is
 * set.
 */
package app;

import android.view.View;

class CloseTipClickListener implements View.OnClickListener {
    final BallTipHelper helper;

    CloseTipClickListener(BallTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.listener != null) helper.listener.onAction(3);
    }
}
