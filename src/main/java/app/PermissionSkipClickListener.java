/*
 * Handles the skip button of a permission dialog by dismissing it and reporting success without
 * requesting anything.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.wizard.EntryPermissionHelper;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper.PermissionCheckCallback;

public class PermissionSkipClickListener implements DialogInterface.OnClickListener {

    final EntryPermissionHelper helper;

    final EntryPermissionHelper.PermissionCheckCallback callback;

    public PermissionSkipClickListener(EntryPermissionHelper helper, EntryPermissionHelper.PermissionCheckCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Skipping counts as success, so the entry flow goes on as if the permissions had been
        // handled.
        this.callback.onResult(true);
    }

}
