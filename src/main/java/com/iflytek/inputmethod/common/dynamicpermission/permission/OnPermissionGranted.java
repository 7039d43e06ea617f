/*
 * Work to run once the needed permission is already held.
 */
package com.iflytek.inputmethod.common.dynamicpermission.permission;

public interface OnPermissionGranted {
    void doWork();
}
