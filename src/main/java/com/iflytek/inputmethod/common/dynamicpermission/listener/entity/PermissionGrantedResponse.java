/*
 * Wraps the PermissionRequest of a permission that ended up granted. from builds one straight from
 * a permission name, and getPermissionName reads the name back through that request.
 */
package com.iflytek.inputmethod.common.dynamicpermission.listener.entity;

/**
 * A permission the user granted (or that was held already).
 */
public final class PermissionGrantedResponse {
    private final PermissionRequest requestedPermission;

    public PermissionGrantedResponse(PermissionRequest requestedPermission) {
        this.requestedPermission = requestedPermission;
    }

    public static PermissionGrantedResponse from(String permission) {
        return new PermissionGrantedResponse(new PermissionRequest(permission));
    }

    public PermissionRequest getRequestedPermission() {
        return requestedPermission;
    }

    public String getPermissionName() {
        return requestedPermission.getName();
    }
}
