package com.iflytek.common.lib.http.core.request;

/**
 * 自定义字符串转换器接口
 */
public interface StringConverter {
    /**
     * 转换
     * 
     * @param raw
     *            原接口返回
     * @return 转换后的字符串
     */
    public String convert(String raw);
}
