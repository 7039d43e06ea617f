package com.iflytek.inputmethod.depend.oem;

/**
 * OEM版本下的相关常量
 *
 */
public class OemConstants {
    // 判断是否为OEM渠道版本
    public final static boolean IS_OEM_VERSION = true;
}
