package com.iflytek.inputmethod.depend.input.skin;

public final class DisplayUtils {
}
