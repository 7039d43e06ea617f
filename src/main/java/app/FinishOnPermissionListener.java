/*
 * Permission listener that ends a DynamicPermissionMainActivity on either outcome. On a grant or a
 * denial it first lets the base class handle the response, then finishes the activity, so the
 * screen lives for one request only.
 */
package app;

import com.iflytek.inputmethod.common.dynamicpermission.listener.BasePermissionListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionGrantedResponse;
import com.iflytek.inputmethod.permission.DynamicPermissionMainActivity;

public class FinishOnPermissionListener extends BasePermissionListener {
    final DynamicPermissionMainActivity activity;

    public FinishOnPermissionListener(DynamicPermissionMainActivity dynamicPermissionMainActivity) {
        this.activity = dynamicPermissionMainActivity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        // The base handler runs before finish, so whatever it does still sees a live activity.
        super.onPermissionGranted(permissionGrantedResponse);
        this.activity.finish();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        super.onPermissionDenied(permissionDeniedResponse);
        this.activity.finish();
    }
}
