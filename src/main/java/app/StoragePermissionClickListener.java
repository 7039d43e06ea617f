/*
 * Dismisses its dialog and requests the external storage write permission through
 * ImeDynamicPermissionHelper, with StoragePermissionListener2 receiving the result.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper.PermissionCheckCallback;

public class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    /**
     * Its activity supplies the application context for the request.
     */
    final EntryPermissionHelper helper;

    /**
     * Read by StoragePermissionListener2, which reports true whether the permission is granted or
     * denied, so this button never blocks the flow.
     */
    final EntryPermissionHelper.PermissionCheckCallback callback;

    public StoragePermissionClickListener(
            EntryPermissionHelper helper,
            EntryPermissionHelper.PermissionCheckCallback callback
    ) {
        super();
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        StoragePermissionListener2 listener = new StoragePermissionListener2(this);
        ImeDynamicPermissionHelper.requestSinglePermission(helper.mActivity.getApplicationContext(), permission, listener);
    }

}
