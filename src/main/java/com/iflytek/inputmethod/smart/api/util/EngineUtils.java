package com.iflytek.inputmethod.smart.api.util;

public class EngineUtils {
}
