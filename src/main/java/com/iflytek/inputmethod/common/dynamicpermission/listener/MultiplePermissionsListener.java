package com.iflytek.inputmethod.common.dynamicpermission.listener;

import com.iflytek.inputmethod.common.dynamicpermission.interfaces.PermissionToken;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.MultiplePermissionsReport;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionRequest;

import java.util.List;

/**
 * Multi-permission counterpart of PermissionListener. The outcome arrives as one aggregated report
 * instead of separate granted and denied calls, and the rationale covers the whole list in one
 * call.
 */
public interface MultiplePermissionsListener {
    /**
     * Callback called when all the permissions requested have been checked
     *
     * @param report Aggregated report of the permissions that have been asked
     */
    void onPermissionsChecked(MultiplePermissionsReport report);

    /**
     * Same contract as
     * {@link PermissionListener#onPermissionRationaleShouldBeShown(PermissionRequest, PermissionToken)}
     * except this is generated for a list of permissions that must be explained to the user
     */
    void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                            PermissionToken token);

}
