/*
 * Fallback values that ConfigDefaultsRegistry getters return when the store yields null for a key.
 */
package app;

/**
 * 配置默认值的存储对象
 *
 */
public final class ConfigDefaults {

    // 字符串的默认值为Null
    public static final String defaultString = null;

    public static final Boolean defaultBool = false;

    public static final Integer defaultInt = 0;

    public static final Long defaultLong = 0L;

    public static final Float defaultFloat = 0.0F;
}
