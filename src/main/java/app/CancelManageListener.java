package app;

import android.content.DialogInterface;

/**
 * The cancel button of the user-word dialog closes it without a change.
 */
class CancelManageListener implements DialogInterface.OnClickListener {
    final CandidateLongClickController controller;

    CancelManageListener(CandidateLongClickController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        controller.updatingDialog = false;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
