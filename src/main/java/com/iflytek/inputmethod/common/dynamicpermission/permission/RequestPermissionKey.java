/*
 * Bundle keys for permission data; simpleRequestPermissions puts its permission array under
 * KEY_PERMISSIONS.
 */
package com.iflytek.inputmethod.common.dynamicpermission.permission;

public class RequestPermissionKey {

    public static final String KEY_PERMISSIONS = "key_permissions";
    public static final String KEY_GRANT_RESULTS = "key_grant_results";
    public static final String KEY_PERMISSIONS_RESULT = "key_permissions_result";

}
