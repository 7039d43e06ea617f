/*
 * Holds one emergency-control rule and tests a log's type, name and control code against it; each
 * rule field that is null or empty matches anything, and any other rule field must equal the value
 * exactly.
 */
package com.iflytek.statssdk.config;

import android.text.TextUtils;

import com.iflytek.statssdk.entity.options.LogOptions;

/**
 * 紧急控制的一条匹配规则：日志类型、名称、控制码（为空的项匹配任意值），以及命中后的日志选项或配额
 */
public class ControlEntry {

    public final String eventType;
    public final String eventName;
    public final String controlCode;

    /** 命中后使用的日志选项，可为null */
    public LogOptions options;

    /** 命中后的配额，可为null */
    public CountLimit limit;

    public ControlEntry(String eventType, String eventName, String controlCode) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.controlCode = controlCode;
    }

    public boolean matches(String type, String name, String code) {
        return matchField(eventType, type) && matchField(eventName, name) && matchField(controlCode, code);
    }

    /**
     * Example: rule ("a", null, "") matches ("a", "x", null) but not ("b", "x", null).
     */
    private static boolean matchField(String rule, String value) {
        return TextUtils.isEmpty(rule) || rule.equals(value);
    }
}
