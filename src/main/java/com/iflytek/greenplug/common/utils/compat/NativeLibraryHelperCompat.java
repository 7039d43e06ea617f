package com.iflytek.greenplug.common.utils.compat;

public class NativeLibraryHelperCompat {
}
