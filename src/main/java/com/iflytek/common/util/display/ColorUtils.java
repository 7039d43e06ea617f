package com.iflytek.common.util.display;

public final class ColorUtils {
}
