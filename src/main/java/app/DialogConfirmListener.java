/*
 * Dialog click handler that first dismisses the AppCommitHandler dialog, then commits the captured
 * EmojiSupportInfo item with the captured callback. Both values are fixed when the listener is
 * built.
 */
package app;

import android.content.DialogInterface;

class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {
    final AppCommitHandler outer;
    final EmojiSupportInfo item;
    final ResultCallback3 callback;

    DialogConfirmListener(AppCommitHandler outer, EmojiSupportInfo item, ResultCallback3 callback) {
        this.outer = outer;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.outer.dismissDialog(false, false);
        this.outer.commitItem(this.item, this.callback);
    }
}
