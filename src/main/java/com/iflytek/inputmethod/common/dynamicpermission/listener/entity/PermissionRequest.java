/*
 * Holds only the permission name, set at construction and never changed, with a readable toString
 * for logs.
 */
package com.iflytek.inputmethod.common.dynamicpermission.listener.entity;

/**
 * A permission about to be asked for.
 */
public final class PermissionRequest {
    private final String name;

    public PermissionRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Permission name: " + name;
    }
}
