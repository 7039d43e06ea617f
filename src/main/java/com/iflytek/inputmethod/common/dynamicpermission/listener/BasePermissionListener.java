package com.iflytek.inputmethod.common.dynamicpermission.listener;

public class BasePermissionListener {
}
