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

    /**
     * Like the plain forms, but a value already given is replaced only when overwriteProcess is
     * positive.
     */
    void addStringDefaultPrior(String key, String value, int overwriteProcess);

    void addBoolDefaultPrior(String key, boolean value, int overwriteProcess);

    void addIntDefaultPrior(String key, int value, int overwriteProcess);

    void addFloatDefaultPrior(String key, float value, int overwriteProcess);

    void addLongDefaultPrior(String key, long value, int overwriteProcess);

    void addMapDefaultPrior(Map<String, ?> values, int overwriteProcess);
}
