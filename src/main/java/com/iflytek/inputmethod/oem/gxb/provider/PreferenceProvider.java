package com.iflytek.inputmethod.oem.gxb.provider;

public class PreferenceProvider {
}
