/*
 * Dismisses the dialog when any of its buttons is clicked; the which argument is ignored, so every
 * button acts alike.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final PluginActivity activity;

    public DialogDismissClickListener(PluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
