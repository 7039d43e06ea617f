package app;

import android.content.DialogInterface;

/**
 * The confirm button of the delete screen of the user-word menu deletes the word and refreshes
 * the candidates.
 */
class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final CandidateLongClickController controller;
    final String word;
    final int position;

    ConfirmDeleteClickListener(CandidateLongClickController controller, String word, int position) {
        this.controller = controller;
        this.word = word;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        controller.logOperation("FT74005", word, "2");
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        controller.host.handleAction(position, word, UserWordAction.DeleteUserWord);
        controller.host.refresh();
    }
}
