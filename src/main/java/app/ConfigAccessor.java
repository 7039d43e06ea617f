/*
 * Contract for typed per-channel storage, with ConfigManagerImpl and RemotePreferences as the
 * implementations FlyConfigs uses. Getters return boxed values, so a missing key can come back as
 * null, which FlyConfigs turns into a default. refresh and flush take no channel.
 */
package app;

import java.util.Map;

/**
 * 同进程/跨进程接口
 */
public interface ConfigAccessor {
    void refresh();
    void addListener(ConfigListener listener);

    void flush();

    Integer getInteger(String channel, String key);
    void putInt(String channel, String key, int value);

    Boolean getBoolean(String channel, String key);
    void putBoolean(String channel, String key, boolean value);

    Long getLong(String channel, String key);
    void putLong(String channel, String key, long value);

    Float getFloat(String channel, String key);
    void putFloat(String channel, String key, float value);

    Object getObject(String channel, String key);
    void putObject(String channel, String key, Object value);

    String getString(String channel, String key);
    void putString(String channel, String key, String value);

    void putAll(String channel, Map<String, ?> values);
    void remove(String channel, String key);
    void clearChannel(String channel);
    boolean contains(String channel, String key);
}
