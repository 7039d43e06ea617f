package com.iflytek.inputmethod.depend.gp;

public class GreenPluginUtils {
}
