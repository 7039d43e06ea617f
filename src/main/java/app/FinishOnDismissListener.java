/*
 * Finishes the activity of the given StoragePermissionListener when a dialog is dismissed,
 * whatever caused the dismissal.
 */
package app;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final StoragePermissionListener listener;

    FinishOnDismissListener(StoragePermissionListener storagePermissionListener) {
        this.listener = storagePermissionListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.listener.activity.finish();
    }
}
