package com.iflytek.inputmethod.depend.settingprocess.utils;

public final class CommonSettingUtils {
}
