/*
 * Confirm button of the permanent-denial dialog for a non-forced permission; reports true to the
 * sequential listener's callback when one is set.
 */
package app;

import android.content.DialogInterface;

class SettingsAllowClickListener implements DialogInterface.OnClickListener {

    final SequentialPermissionListener outer;

    SettingsAllowClickListener(SequentialPermissionListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != outer.callback) {
            outer.callback.onResult(true);
        }
    }
}
