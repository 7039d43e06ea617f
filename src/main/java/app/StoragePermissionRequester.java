/*
 * Asks for external storage write permission and shows the resulting dialog through the IImeShow
 * service. Nothing happens when the permission is already granted. The two messages given at
 * construction are the rationale for a direct request and the text for a dialog that leads to the
 * app's settings.
 */
package app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;

import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.inputmethod.common.dynamicpermission.permission.RequestPermissionHelper;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

public class StoragePermissionRequester {

    private Context context;
    private IImeShow imeShow;
    private String rationaleMessage;
    private String settingsMessage;

    public StoragePermissionRequester(Context context, IImeShow imeShow,String rationaleMessage,String settingsMessage) {
        this.context = context;
        this.imeShow = imeShow;
        this.rationaleMessage = rationaleMessage;
        this.settingsMessage = settingsMessage;
    }

    public void requestStoragePermission() {
        if (!RequestPermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Below two recorded denials the permission is requested directly; from two denials
            // on, the dialog sends the user to the app info screen instead.
            if (RunConfig.getExternalStoragePermissionDeniedTimes() < 2) {
                // The request dialog carries the title, the rationale, the button text and only
                // this one permission.
                Dialog permissionDialog = RequestPermissionHelper.requestPermissions(context,
                        context.getString(R.string.request_external_storage_permission_title),
                        rationaleMessage,
                        context.getString(R.string.request_permission_button_text),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                imeShow.showDialog(permissionDialog);
            } else {
                Dialog permissionDialog = RequestPermissionHelper.requestPermissionsToAppInfo(context,
                        context.getString(R.string.request_external_storage_permission_title),
                        settingsMessage,
                        context.getString(R.string.request_permission_button_text), 0);
                imeShow.showDialog(permissionDialog);
            }
        }
    }
}
