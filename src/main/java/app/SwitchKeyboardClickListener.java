/*
 * Reports action code 0 when the menu's iv_switch_to_normal_keyboard button is clicked, doing
 * nothing while the menu has no callback.
 */
package app;

import android.view.View;

class SwitchKeyboardClickListener implements View.OnClickListener {
    final BallMenuController owner;

    SwitchKeyboardClickListener(BallMenuController ballMenuController) {
        owner = ballMenuController;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(0);
        }
    }
}
