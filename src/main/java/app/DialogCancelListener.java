/*
 * Dismisses a dialog as soon as it is cancelled, for example by the back key or a touch outside
 * it.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

    final PluginActivity activity;

    public DialogCancelListener(PluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
