/*
 * Dialog button listener that calls onConfirm with the checkbox state read at click time, not at
 * the time the listener was built.
 */
package app;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.iflytek.inputmethod.depend.oem.OnOemDialogActionListener;

public final class OemConfirmClickListener implements DialogInterface.OnClickListener {
    final CheckBox checkBox;
    final OnOemDialogActionListener listener;

    public OemConfirmClickListener(OnOemDialogActionListener listener, CheckBox checkBox) {
        this.listener = listener;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checkbox passed to the constructor must be non-null.
        this.listener.onConfirm(this.checkBox.isChecked());
    }
}
