/*
 * Dialog button listener that calls onCancel on the OEM dialog action listener, whichever dialog
 * and button fired it.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.oem.OnOemDialogActionListener;

public final class OemCancelClickListener implements DialogInterface.OnClickListener {
    final OnOemDialogActionListener listener;

    public OemCancelClickListener(OnOemDialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.onCancel();
    }
}
