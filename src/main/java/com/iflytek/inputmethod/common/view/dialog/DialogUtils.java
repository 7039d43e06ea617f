package com.iflytek.inputmethod.common.view.dialog;

public final class DialogUtils {
}
