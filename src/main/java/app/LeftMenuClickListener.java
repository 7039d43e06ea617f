/*
 * Reports action code 4 when the ball is clicked beside the left menu, the same code a tap sends
 * in arrow mode; no callback means no action.
 */
package app;

import android.view.View;

class LeftMenuClickListener implements View.OnClickListener {
    final BallMenuController owner;

    LeftMenuClickListener(BallMenuController ballMenuController) {
        owner = ballMenuController;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(4);
        }
    }
}
