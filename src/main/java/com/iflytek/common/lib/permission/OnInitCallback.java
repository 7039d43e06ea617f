package com.iflytek.common.lib.permission;

/** Told when the permission guide has read its stored entries. */
public interface OnInitCallback {

    void onInit();
}
