package com.iflytek.inputmethod.common.dynamicpermission.interfaces;
