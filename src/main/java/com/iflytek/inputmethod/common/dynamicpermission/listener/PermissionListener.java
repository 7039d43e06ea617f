/*
 * Callback contract for checking a single permission. One method receives a grant and one receives
 * a denial. A rationale hook passes a PermissionToken, which the implementer uses to continue or
 * cancel the pending request.
 */
package com.iflytek.inputmethod.common.dynamicpermission.listener;

import com.iflytek.inputmethod.common.dynamicpermission.interfaces.PermissionToken;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionGrantedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionRequest;

/**
 * 权限监听接口
 */
public interface PermissionListener {
    void onPermissionGranted(PermissionGrantedResponse response);

    void onPermissionDenied(PermissionDeniedResponse response);

    /**
     * 当为了向用户解释为什么需要这个权限时，在请求权限之前立即调用这个方法
     */
    void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token);
}
