/*
 * Dialog click handler that dismisses the AppCommitHandler dialog with both flags false, then
 * passes the captured EmojiSupportInfo item to saveItem rather than commitItem.
 */
package app;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final AppCommitHandler outer;
    final EmojiSupportInfo item;

    DialogDismissListener(AppCommitHandler outer, EmojiSupportInfo item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.outer.dismissDialog(false, false);
        this.outer.saveItem(this.item);
    }
}
