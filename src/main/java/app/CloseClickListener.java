/*
 * Reports action code 3 when the menu's iv_close button is clicked, doing nothing while the menu
 * has no callback.
 */
package app;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BallMenuController owner;

    CloseClickListener(BallMenuController ballMenuController) {
        owner = ballMenuController;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(3);
        }
    }
}
