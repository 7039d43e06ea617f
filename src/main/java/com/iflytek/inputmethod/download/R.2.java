package com.iflytek.inputmethod.download;

public final class R {
}
