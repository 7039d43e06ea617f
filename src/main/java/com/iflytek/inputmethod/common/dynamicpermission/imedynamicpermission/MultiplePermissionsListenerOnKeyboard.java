/*
 * Closes the asking DynamicPermissionMainActivity when a multiple-permission request ends, unless
 * storage, the one forced permission, was denied for good. In that case it shows the settings
 * dialog instead and gives the dialog's dismissal to KeyboardMultiPermissionDismissListener.
 * Clearing mActivity after finishing makes any later callback do nothing.
 */
package com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission;

import android.app.Activity;
import android.app.Dialog;

import com.iflytek.inputmethod.common.dynamicpermission.listener.BaseMultiplePermissionsListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.MultiplePermissionsReport;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.permission.DynamicPermissionMainActivity;

import app.KeyboardMultiPermissionDismissListener;

/**
 * The keyboard's request for several permissions: when storage was denied for good, offers the
 * app's settings page; the asking activity closes when the user is done.
 */
public class MultiplePermissionsListenerOnKeyboard extends BaseMultiplePermissionsListener {
    public Activity mActivity;

    public MultiplePermissionsListenerOnKeyboard(DynamicPermissionMainActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The base class's handling runs first.
        super.onPermissionsChecked(report);
        if (mActivity == null) {
            return;
        }
        for (PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
            // Only the first permanently denied forced permission gets a dialog, and the method
            // returns without finishing. A permanent denial of contacts or phone state, or a
            // storage denial that is not permanent, goes on to finish.
            if (response.isPermanentlyDenied() && ImeDynamicPermissionHelper.isForcePermission(response.getPermissionName())) {
                Dialog dialog = ImeDynamicPermissionHelper.createGoToAppInfoDialog(mActivity, response.getPermissionName());
                dialog.setOnDismissListener(new KeyboardMultiPermissionDismissListener(this));
                // The cast relies on mActivity still being what the constructor stored, since the
                // constructor only accepts a DynamicPermissionMainActivity.
                DynamicPermissionMainActivity.showPermissionDialog((DynamicPermissionMainActivity) mActivity, dialog);
                return;
            }
        }
        mActivity.finish();
        mActivity = null;
    }
}
