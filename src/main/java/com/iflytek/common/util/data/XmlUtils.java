package com.iflytek.common.util.data;

public final class XmlUtils {
}
