/*
 * A dialog button listener that only closes the dialog it was clicked in. The menu view uses it as
 * the delete dialog's cancel action.
 */
package app;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final UserPhraseMenuView menu;
    DismissClickListener2(UserPhraseMenuView menu){
        this.menu=menu;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
