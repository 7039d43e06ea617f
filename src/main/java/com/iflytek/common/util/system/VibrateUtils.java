package com.iflytek.common.util.system;

public final class VibrateUtils {
}
