/*
 * Dialog dismiss listener that finishes the activity held by a
 * MultiplePermissionsListenerOnKeyboard and then clears that reference.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.MultiplePermissionsListenerOnKeyboard;

public class KeyboardMultiPermissionDismissListener implements DialogInterface.OnDismissListener {

    final MultiplePermissionsListenerOnKeyboard keyboardListener;

    public KeyboardMultiPermissionDismissListener(MultiplePermissionsListenerOnKeyboard keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Expects mActivity to be set when the dialog is dismissed; clearing it afterwards drops
        // the reference to the finished activity.
        this.keyboardListener.mActivity.finish();
        this.keyboardListener.mActivity = null;
    }
}
