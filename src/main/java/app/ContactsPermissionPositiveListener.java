/*
 * Handles the positive button of the contacts-permission dialog from
 * InputAlertManager.requestDynamicContactsPermission. It closes the dialog, hides the keyboard
 * window and starts the permission screen with extras for a keyboard-originated, contacts-only
 * request.
 */
package app;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.inputmethod.permission.DynamicPermissionMainActivity;

class ContactsPermissionPositiveListener implements DialogInterface.OnClickListener {

    final InputAlertManager owner;

    ContactsPermissionPositiveListener(InputAlertManager alertManager) {
        owner = alertManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.imeHost.hideSoftWindow();
        Intent intent = new Intent(owner.context, DynamicPermissionMainActivity.class);
        intent.putExtra("from", "from_keyboard");
        intent.putExtra("only_contacts_new_ui", true);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.context.startActivity(intent);
    }
}
