/*
 * Ties the confirm button of the privacy dialog to its check box. Checking the box enables the
 * positive button and unchecking it disables the button again.
 */
package app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;

final class AuthCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AlertDialog dialog;

    AuthCheckListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isChecked);
    }
}
