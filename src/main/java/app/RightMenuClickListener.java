/*
 * Reports action code 4 when the ball is clicked beside the right menu, doing nothing while the
 * menu has no callback.
 */
package app;

import android.view.View;

class RightMenuClickListener implements View.OnClickListener {
    final BallMenuController owner;

    RightMenuClickListener(BallMenuController ballMenuController) {
        owner = ballMenuController;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(4);
        }
    }
}
