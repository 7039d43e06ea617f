/*
 * Cancel button of the permanent-denial dialog for a non-forced permission in
 * SequentialPermissionListener; reports false only when that listener holds a callback.
 */
package app;

import android.content.DialogInterface;

class PermanentDenyClickListener implements DialogInterface.OnClickListener {
    final SequentialPermissionListener outer;

    PermanentDenyClickListener(SequentialPermissionListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != outer.callback) {
            outer.callback.onResult(false);
        }
    }
}
