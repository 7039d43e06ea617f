package com.iflytek.configdatalib.manager.dataimport.interfaces;

import java.util.Map;

/**
 * Takes the default values of config keys, read back when a key has no stored value.
 */
public interface ConfigDataInitDefault {
    void addStringDefault(String key, String value);

    void addBoolDefault(String key, boolean value);

    void addIntDefault(String key, int value);

    void addFloatDefault(String key, float value);

    void addLongDefault(String key, long value);

    void addMapDefault(Map<String, ?> values);
}
