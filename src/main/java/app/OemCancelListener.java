/*
 * Dialog cancel listener that forwards any cancel of the dialog to the OEM action listener's
 * onCancel, whichever dialog it came from.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.oem.OnOemDialogActionListener;

public final class OemCancelListener implements DialogInterface.OnCancelListener {
    final OnOemDialogActionListener listener;

    public OemCancelListener(OnOemDialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.listener.onCancel();
    }
}
