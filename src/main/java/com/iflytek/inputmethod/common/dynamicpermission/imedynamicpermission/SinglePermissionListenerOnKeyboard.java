/*
 * Ends a one-permission request for the keyboard's asking activity. A grant, or a denial that is
 * not permanent, finishes the activity at once and clears mActivity so later callbacks do nothing.
 * A permanent denial shows the settings dialog for any permission, not just storage, and gives the
 * dialog's dismissal to KeyboardSinglePermissionDismissListener.
 */
package com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission;

import android.app.Activity;
import android.app.Dialog;

import com.iflytek.inputmethod.common.dynamicpermission.listener.BasePermissionListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionGrantedResponse;
import com.iflytek.inputmethod.permission.DynamicPermissionMainActivity;

import app.KeyboardSinglePermissionDismissListener;

/**
 * The keyboard's request for one permission: denied for good, it offers the app's settings page;
 * the asking activity closes when the user is done.
 */
public class SinglePermissionListenerOnKeyboard extends BasePermissionListener {
    public Activity mActivity;

    public SinglePermissionListenerOnKeyboard(DynamicPermissionMainActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // mActivity is null after a finish, so a repeated callback does not finish it twice.
        if (mActivity != null) {
            mActivity.finish();
            mActivity = null;
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        if (mActivity == null) {
            return;
        }
        // On a permanent denial the activity stays open under the dialog, and the dismiss listener
        // receives this object.
        if (response.isPermanentlyDenied()) {
            Dialog dialog = ImeDynamicPermissionHelper.createGoToAppInfoDialog(mActivity, response.getPermissionName());
            dialog.setOnDismissListener(new KeyboardSinglePermissionDismissListener(this));
            DynamicPermissionMainActivity.showPermissionDialog((DynamicPermissionMainActivity) mActivity, dialog);
        } else {
            mActivity.finish();
            mActivity = null;
        }
    }
}
