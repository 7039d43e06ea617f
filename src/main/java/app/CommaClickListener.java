/*
 * Reports action code 1 when the menu's iv_comma button is clicked, doing nothing while the menu
 * has no callback.
 */
package app;

import android.view.View;

class CommaClickListener implements View.OnClickListener {
    final BallMenuController owner;

    CommaClickListener(BallMenuController ballMenuController) {
        owner = ballMenuController;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(1);
        }
    }
}
