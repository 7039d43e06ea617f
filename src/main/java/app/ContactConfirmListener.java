package app;

import android.content.DialogInterface;

/**
 * The contact picker's confirm button hands the checked entries to the callback and closes the
 * dialog.
 */
class ContactConfirmListener implements DialogInterface.OnClickListener {
    final ContactPickCallback callback;
    final ContactPickAdapter adapter;

    ContactConfirmListener(ContactPickCallback callback, ContactPickAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onContactPicked(adapter.getPicked());
        }
    }
}
