package com.iflytek.common.lib.http.core.request;

/**
 * 自定义字符串转换器接口
 */
public interface StringTransformer {
    /**
     * 转换
     * 
     * @param raw
     *            原接口返回
     * @return 转换后的字符串
     */
    public String transform(String raw);

    /**
     * 接口返回 raw 是否合法
     * 
     * @param raw
     *            原接口返回
     * @return 是否合法(规则自定义)
     */
    public boolean isValid(String raw);
}
