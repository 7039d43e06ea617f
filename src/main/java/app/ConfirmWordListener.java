package app;

import android.content.DialogInterface;

/**
 * The confirm button of the user-word dialog applies the action to the word and refreshes the
 * candidates.
 */
class ConfirmWordListener implements DialogInterface.OnClickListener {
    final CandidateLongClickController controller;
    final int position;
    final String word;
    final UserWordAction action;

    ConfirmWordListener(CandidateLongClickController controller, int position, String word, UserWordAction action) {
        this.controller = controller;
        this.position = position;
        this.word = word;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        controller.host.handleAction(position, word, action);
        controller.host.refresh();
    }
}
