package com.iflytek.greenplug.common.utils;

public class AttributeCache {
}
