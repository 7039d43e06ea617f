package com.iflytek.inputmethod.depend.input.emoji.constants;

public class ExpDataConstant {
}
