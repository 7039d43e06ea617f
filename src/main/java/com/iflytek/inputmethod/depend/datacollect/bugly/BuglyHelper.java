/*
 * The switch always reports the SDK as off.
 */
package com.iflytek.inputmethod.depend.datacollect.bugly;

/**
 * 第三方崩溃SDK（Bugly）的开关。该SDK不在应用中，始终关闭，崩溃由自有采集处理。
 */
public class BuglyHelper {

    public static boolean isBuglyOpen() {
        return false;
    }
}
