/*
 * A dialog button listener that keeps a phrase position and passes it to the delete callback when
 * the confirm button is clicked.
 */
package app;

import android.content.DialogInterface;

class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
    final UserPhraseMenuView menu;
    final DeleteCallback2 listener;
    final int position;

    DeleteConfirmListener3(UserPhraseMenuView menu, DeleteCallback2 listener, int position) {
        this.menu = menu;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onDelete(position);
    }
}
