package com.iflytek.inputmethod.common.dynamicpermission.listener;

import com.iflytek.inputmethod.common.dynamicpermission.interfaces.PermissionToken;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionGrantedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionRequest;

/**
 * Does nothing on the outcome, and goes on with the request when a rationale would be due;
 * subclasses override what they need.
 */
public class BasePermissionListener implements PermissionListener {
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
