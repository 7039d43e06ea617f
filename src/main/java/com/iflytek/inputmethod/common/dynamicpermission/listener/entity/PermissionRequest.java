package com.iflytek.inputmethod.common.dynamicpermission.listener.entity;

public class PermissionRequest {
}
