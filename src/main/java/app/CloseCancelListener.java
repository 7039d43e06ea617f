/*
 * Dialog button handler that only dismisses its own dialog, leaving the suggestion menu and its
 * popup untouched.
 */
package app;

import android.content.DialogInterface;

class CloseCancelListener implements DialogInterface.OnClickListener {

    final SmartSugMenu menu;

    CloseCancelListener(SmartSugMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
