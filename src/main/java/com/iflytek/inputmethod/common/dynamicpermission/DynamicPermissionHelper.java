package com.iflytek.inputmethod.common.dynamicpermission;

public class DynamicPermissionHelper {
}
