package com.iflytek.greenplug.common.utils.reflect;

public class MethodUtils {
}
