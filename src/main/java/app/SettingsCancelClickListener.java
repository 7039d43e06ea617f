/*
 * Cancel button of the dialog shown when a forced permission is permanently denied; reports false
 * if the sequential listener has a callback.
 */
package app;

import android.content.DialogInterface;

class SettingsCancelClickListener implements DialogInterface.OnClickListener {
    final SequentialPermissionListener outer;

    SettingsCancelClickListener(SequentialPermissionListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != outer.callback) {
            outer.callback.onResult(false);
        }
    }
}
