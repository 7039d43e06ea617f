/*
 * A multiple-permission callback that does nothing when results arrive. Subclasses can override
 * only what they need. When a rationale is due, it shows nothing and resumes the request straight
 * away through the token.
 */
package com.iflytek.inputmethod.common.dynamicpermission.listener;

import com.iflytek.inputmethod.common.dynamicpermission.interfaces.PermissionToken;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.MultiplePermissionsReport;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionRequest;

import java.util.List;

public class BaseMultiplePermissionsListener implements MultiplePermissionsListener {
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {}

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                   PermissionToken token) {

        token.continuePermissionRequest();
    }
}
