package app;

import android.content.DialogInterface;

/**
 * Asked when no contact holds the word: confirm (the positive button) deletes the contact word;
 * either button closes the dialog.
 */
class ConfirmContactDeleteListener implements DialogInterface.OnClickListener {
    final CandidateLongClickController controller;
    final int position;
    final String word;

    ConfirmContactDeleteListener(CandidateLongClickController controller, int position, String word) {
        this.controller = controller;
        this.position = position;
        this.word = word;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            controller.logOperation("FT74005", word, "1");
            controller.host.handleAction(position, word, UserWordAction.DeleteUserWord);
            controller.host.refresh();
        }
    }
}
