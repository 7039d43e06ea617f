package com.iflytek.inputmethod.common.util;

public final class VolumeAdjustUtil {
}
