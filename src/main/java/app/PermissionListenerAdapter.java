/*
 * Adapts a single-permission PermissionListener to the multi-permission listener interface. Only
 * the first entry of each list is forwarded, and a denial takes precedence over a grant.
 */
package app;

import com.iflytek.inputmethod.common.dynamicpermission.interfaces.PermissionToken;
import com.iflytek.inputmethod.common.dynamicpermission.listener.MultiplePermissionsListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.PermissionListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.MultiplePermissionsReport;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionGrantedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionRequest;

import java.util.List;

public final class PermissionListenerAdapter implements MultiplePermissionsListener {

    private final PermissionListener listener;

    public PermissionListenerAdapter(PermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        List<PermissionDeniedResponse> deniedPermissions = report.getDeniedPermissionResponses();
        List<PermissionGrantedResponse> grantedPermissions = report.getGrantedPermissionResponses();
        if (!deniedPermissions.isEmpty()) {
            PermissionDeniedResponse response = deniedPermissions.get(0);
            this.listener.onPermissionDenied(response);
        } else {
            PermissionGrantedResponse response = grantedPermissions.get(0);
            this.listener.onPermissionGranted(response);
        }

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Expects at least one request; only the first is forwarded, with the token unchanged.
        PermissionRequest permission = permissions.get(0);
        this.listener.onPermissionRationaleShouldBeShown(permission, token);
    }
}
