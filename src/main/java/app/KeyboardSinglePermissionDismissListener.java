/*
 * Dialog dismiss listener that finishes the activity held by a SinglePermissionListenerOnKeyboard
 * and then clears that reference.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.SinglePermissionListenerOnKeyboard;

public class KeyboardSinglePermissionDismissListener implements DialogInterface.OnDismissListener {

    final SinglePermissionListenerOnKeyboard keyboardListener;

    public KeyboardSinglePermissionDismissListener(SinglePermissionListenerOnKeyboard keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Expects mActivity to be set when the dialog is dismissed; nulling it afterwards drops
        // the reference to the finished activity.
        this.keyboardListener.mActivity.finish();
        this.keyboardListener.mActivity = null;
    }
}
