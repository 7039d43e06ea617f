package com.iflytek.inputmethod.depend.input.mode;

public class SubMode {
}
