package com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission;

public class SinglePermissionListenerOnKeyboard {
}
