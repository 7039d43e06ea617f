/*
 * Lets a rationale callback either resume or abort a pending permission request.
 */
package com.iflytek.inputmethod.common.dynamicpermission.interfaces;

public interface PermissionToken {
    void continuePermissionRequest();
    void cancelPermissionRequest();
}
