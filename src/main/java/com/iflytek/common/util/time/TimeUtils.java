package com.iflytek.common.util.time;

public final class TimeUtils {
}
