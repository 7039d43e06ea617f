/*
 * Confirm button of the forced-permission permanent-denial dialog; like the cancel button it
 * reports false, so that dialog never yields success.
 */
package app;

import android.content.DialogInterface;

class SettingsRetryClickListener implements DialogInterface.OnClickListener {
    final SequentialPermissionListener outer;

    SettingsRetryClickListener(SequentialPermissionListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != outer.callback) {
            outer.callback.onResult(false);
        }
    }
}
