package com.iflytek.inputmethod.plugin;

public final class R {
}
