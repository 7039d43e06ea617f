/*
 * Collects default configuration values into a private ConfigStore through the
 * ConfigDataInitDefault registration calls and reads them back with typed getters. The plain add
 * methods always overwrite. The Prior variants write only when overwriteProcess is positive or the
 * key is not yet present. Getters fall back to ConfigDefaults whenever the store returns null,
 * which covers both a missing key and a value that cannot be converted.
 */
package app;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

import java.util.Iterator;
import java.util.Map;

/**
 * 注册配置文件的默认值
 */

public class ConfigDefaultsRegistry implements ConfigDataInitDefault {
    private ConfigStore store;

    public ConfigDefaultsRegistry(){
        store  =  new ConfigStore();
    }

    @Override
    public void addStringDefault(String key, String value) {
        store.putString(key, value);
    }

    @Override
    public void addBoolDefault(String key, boolean value) {
        store.putBoolean(key, value);
    }

    @Override
    public void addIntDefault(String key, int value) {
        store.putInt(key, value);
    }

    @Override
    public void addFloatDefault(String key, float value) {
        store.putFloat(key, value);
    }

    @Override
    public void addLongDefault(String key, long value) {
        store.putLong(key, value);
    }

    @Override
    public void addMapDefault(Map<String, ?> values) {
        store.putAll(values);
    }

    @Override
    public void addStringDefaultPrior(String key, String value, int overwriteProcess) {
        // Example: with k already 5, addIntDefaultPrior(k, 7, 0) keeps 5 and addIntDefaultPrior(k,
        // 7, 1) stores 7. A key stored with a null string still counts as present.
        if (overwriteProcess > 0 || !store.contains(key)) {
            addStringDefault(key, value);
        }
    }

    @Override
    public void addBoolDefaultPrior(String key, boolean value, int overwriteProcess) {
        if (overwriteProcess > 0 || !store.contains(key)) {
            addBoolDefault(key, value);
        }
    }

    @Override
    public void addIntDefaultPrior(String key, int value, int overwriteProcess) {
        if (overwriteProcess > 0 || !store.contains(key)) {
            addIntDefault(key, value);
        }
    }

    @Override
    public void addFloatDefaultPrior(String key, float value, int overwriteProcess) {
        if (overwriteProcess > 0 || !store.contains(key)) {
            addFloatDefault(key, value);
        }
    }

    @Override
    public void addLongDefaultPrior(String key, long value, int overwriteProcess) {
        if (overwriteProcess > 0 || !store.contains(key)) {
            addLongDefault(key, value);
        }
    }

    @Override
    public void addMapDefaultPrior(Map<String, ?> values, int overwriteProcess) {
        // Keys already present are removed from the caller's own map, so that map must support
        // iterator removal, and the caller sees it shrink.
        if (overwriteProcess <= 0) {
            Iterator<String> it = values.keySet().iterator();
            while (it.hasNext()) {
                if (store.contains(it.next())) {
                    it.remove();
                }
            }
        }
        // putAll skips null keys and null values, so such entries are never registered.
        addMapDefault(values);
    }

    public String getString(String key) {
        String value = store.getString(key);
        // store.getString returns null both for a missing key and for a failed conversion, and
        // both cases yield the fallback.
        return value == null ? ConfigDefaults.defaultString : value;
    }

    public Boolean getBoolean(String key) {
        Boolean value = store.getBoolean(key);
        return value == null ? ConfigDefaults.defaultBool : value;
    }

    public Integer getInt(String key) {
        Integer value = store.getInt(key);
        return value == null ? ConfigDefaults.defaultInt : value;
    }

    public Long getLong(String key) {
        Long value = store.getLong(key);
        return value == null ? ConfigDefaults.defaultLong : value;
    }

    public Float getFloat(String key) {
        Float value = store.getFloat(key);
        return value == null ? ConfigDefaults.defaultFloat : value;
    }
}
