/*
 * Typed key/value store backed by an ArrayMap, where every method except putAll is synchronized on
 * the instance. Getters convert the raw value through BundleValues. When conversion throws
 * ConfigCheckedException, they return null and, if a diagnostic listener is set, report the key
 * and value. Typed putters store any value, including a null string, while put and putAll skip
 * null keys and values.
 */
package app;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * 用于存储Config数据
 */
public class ConfigStore {
    private Map<String, Object> values;

    public ConfigStore() {
        values = new ArrayMap<String, Object>();
    }

    public synchronized String getString(String key) {
        String result = null;
        if (values != null) {
            Object value = null;
            try {
                value = values.get(key);
                result = BundleValues.toStringValue(value);
            } catch (ConfigCheckedException e) {
                // hasListener is checked first, so the report exception and its message are built
                // only when someone will receive them.
                if (DiagnosticReporter.hasListener())
                    DiagnosticReporter.reportError(new ConfigCheckedException("getString cast exception :"
                            + " key: " + key + " value: " + value));
            }
        }
        // The result stays null after a failed conversion, and ConfigDefaultsRegistry turns that
        // into its fallback default.
        return result;
    }

    public synchronized Long getLong(String key) {
        Long result = null;
        if (values != null) {
            Object value = null;
            Long tLong = null;
            try {
                value = values.get(key);
                tLong = BundleValues.toLong(value);
                result = tLong;
            } catch (ConfigCheckedException e) {
                if (DiagnosticReporter.hasListener())
                    DiagnosticReporter.reportError(new ConfigCheckedException("getLong cast exception :"
                            + " key: " + key + " value: " + value));
            }
        }
        return result;
    }

    public synchronized Integer getInt(String key) {
        Integer result = null;
        if (values != null) {
            Object value = null;
            Integer tInt = null;
            try {
                value = values.get(key);
                tInt = BundleValues.toInteger(value);
                result = tInt;
            } catch (ConfigCheckedException e) {
                // If conversion failed, a Double or Float value is truncated toward zero by
                // intValue and returned without a report. For example, 3.9 becomes 3 and -2.5
                // becomes -2.
                try {
                    if (value != null) {
                        if (value instanceof Double) {
                            value = ((Double)value).intValue();
                        }
                        if (value instanceof Float) {
                            value = ((Float)value).intValue();
                        }
                        // Any other non-null type fails this cast with ClassCastException and
                        // falls through to the report. A null value goes straight to the report.
                        return (Integer)value;
                    }
                } catch (ClassCastException ex) {
                    // 无法转换为Integer，继续上报异常
                }
                if (DiagnosticReporter.hasListener())
                    DiagnosticReporter.reportError(new ConfigCheckedException("getInt cast exception :"
                            + " key: " + key + " value: " + value));
            }
        }
        return result;
    }

    public synchronized Boolean getBoolean(String key) {
        Boolean result = null;
        if (values != null) {
            Object value = null;
            Boolean tBool = null;
            try {
                value = values.get(key);
                tBool = BundleValues.toBoolean(value);
                result = tBool;
            } catch (ConfigCheckedException e) {
                if (DiagnosticReporter.hasListener())
                    DiagnosticReporter.reportError(new ConfigCheckedException("getBoolean cast exception :" +
                            " key: " + key + " value: " + value));
            }
        }
        return result;
    }

    public synchronized Float getFloat(String key) {
        Float result = null;
        if (values != null) {
            Object value = null;
            Float tFloat = null;
            try {
                value = values.get(key);
                tFloat = BundleValues.toFloat(value);
                result = tFloat;
            } catch (ConfigCheckedException e) {
                if (DiagnosticReporter.hasListener())
                    DiagnosticReporter.reportError(new ConfigCheckedException("getFloat cast exception :"
                            + " key: " + key + " value: " + value));
            }
        }
        return result;
    }

    /**
     * The value is stored even when it is null, so contains then reports the key as present.
     */
    public synchronized void putString(String key, String value) {
        if (values != null) {
            values.put(key, value);
        }
    }

    public synchronized void putInt(String key, int value) {
        if (values != null) {
            values.put(key, value);
        }
    }

    public synchronized void putLong(String key, long value) {
        if (values != null) {
            values.put(key, value);
        }
    }

    public synchronized void putFloat(String key, float value) {
        if (values != null) {
            values.put(key, value);
        }
    }

    public synchronized void putBoolean(String key, boolean value) {
        if (values != null) {
            values.put(key, value);
        }
    }

    public synchronized void remove(String key) {
        if (values != null) {
            values.remove(key);
        }
    }

    /**
     * Unlike the typed putters, this ignores null keys and null values instead of storing them.
     */
    public synchronized void put(String key, Object value) {
        if (key != null && value != null && values != null) {
            values.put(key, value);
        }
    }

    /**
     * putAll takes no lock itself; each entry locks separately through put, so another thread can
     * read between entries and see part of the batch.
     */
    public void putAll(Map<String, ?> newItems) {
        if (newItems != null && values != null) {
            for (Map.Entry<String, ?> entry : newItems.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public synchronized boolean contains(String key) {
        return values != null ? values.containsKey(key) : false;
    }
}
