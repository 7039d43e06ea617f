/*
 * Wraps one channel's SharedPreferences. Each write first compares with the stored value and
 * applies only a change. It then reports the changed or removed keys to the ConfigManager under
 * the channel name. All writes and flush are synchronized on the editor. The changed flag is set
 * only from outside through setChanged and cleared only by flush.
 */
package app;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes one channel's preference file. Every put returns the key when the stored value changed
 * (null when it was already so), applies it at once and tells the manager; flush writes the
 * file out to disk when something changed since the last flush.
 */
public class ConfigEditor {
    private final SharedPreferences prefs;
    private final String channel;
    private final ConfigManager manager;
    private volatile boolean changed;

    ConfigEditor(SharedPreferences prefs, String channel, ConfigManager manager) {
        this.prefs = prefs;
        this.channel = channel;
        this.manager = manager;
    }

    public void setChanged(boolean changed) {
        // False is ignored, so only flush can clear the flag.
        if (changed) {
            this.changed = true;
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public synchronized void flush() {
        if (changed) {
            changed = false;
            // An empty edit is committed; commit runs synchronously, unlike the apply calls in the
            // writes.
            prefs.edit().commit();
        }
    }

    private boolean same(String key, Object value) {
        Map<String, ?> all = prefs.getAll();
        // This counts as equal only if the key exists and the stored object equals the boxed
        // value. An int 5 against a stored Long 5 counts as changed and is written again.
        return all.containsKey(key) && value != null && value.equals(all.get(key));
    }

    private String changedKey(String key) {
        if (manager != null) {
            // This sends one key per call; putAll sends all its keys in one notification instead.
            manager.notifyKeysChanged(channel, Collections.singletonList(key));
        }
        return key;
    }

    public synchronized Object putInt(String key, int value) {
        if (same(key, value)) {
            return null;
        }
        prefs.edit().putInt(key, value).apply();
        return changedKey(key);
    }

    public synchronized Object putLong(String key, long value) {
        if (same(key, value)) {
            return null;
        }
        prefs.edit().putLong(key, value).apply();
        return changedKey(key);
    }

    public synchronized Object putFloat(String key, float value) {
        if (same(key, value)) {
            return null;
        }
        prefs.edit().putFloat(key, value).apply();
        return changedKey(key);
    }

    public synchronized Object putBoolean(String key, boolean value) {
        if (same(key, value)) {
            return null;
        }
        prefs.edit().putBoolean(key, value).apply();
        return changedKey(key);
    }

    /**
     * A null value removes the key.
     */
    public synchronized Object putString(String key, String value) {
        if (value == null) {
            return remove(key);
        }
        if (same(key, value)) {
            return null;
        }
        prefs.edit().putString(key, value).apply();
        return changedKey(key);
    }

    /**
     * Stores a value by its type (Integer, Long, Float, Boolean, String, a set of strings); a
     * null removes the key; other types are refused (null).
     */
    @SuppressWarnings("unchecked")
    public synchronized Object putObject(String key, Object value) {
        if (value == null) {
            return remove(key);
        }
        if (same(key, value)) {
            return null;
        }
        SharedPreferences.Editor edit = prefs.edit();
        // An unsupported type returns null without applying or notifying, the same result as an
        // unchanged value, so callers cannot tell the two apart.
        if (!putInto(edit, key, value)) {
            return null;
        }
        edit.apply();
        return changedKey(key);
    }

    @SuppressWarnings("unchecked")
    private static boolean putInto(SharedPreferences.Editor edit, String key, Object value) {
        if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Set) {
            // The set is cast unchecked; its elements are not checked here.
            edit.putStringSet(key, (Set<String>) value);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Writes all values in one edit; returns the changed keys, or null when none changed.
     */
    public synchronized Object putAll(Map<String, ?> values) {
        SharedPreferences.Editor edit = prefs.edit();
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            // Unlike putObject, a null value is skipped here rather than removing the key.
            if (entry.getKey() == null || entry.getValue() == null || same(entry.getKey(), entry.getValue())) {
                continue;
            }
            if (putInto(edit, entry.getKey(), entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        // When nothing changed there is no apply and no notification.
        if (keys.isEmpty()) {
            return null;
        }
        edit.apply();
        if (manager != null) {
            manager.notifyKeysChanged(channel, keys);
        }
        return keys;
    }

    public synchronized Object remove(String key) {
        // A missing key returns null and notifies nothing.
        if (!prefs.contains(key)) {
            return null;
        }
        prefs.edit().remove(key).apply();
        if (manager != null) {
            manager.notifyKeysRemoved(channel, Collections.singletonList(key));
        }
        return key;
    }

    public synchronized Object clear() {
        // The keys are copied before clearing so the removal notice can list every key that was
        // present.
        List<String> keys = new ArrayList<String>(prefs.getAll().keySet());
        if (keys.isEmpty()) {
            return null;
        }
        prefs.edit().clear().apply();
        if (manager != null) {
            manager.notifyKeysRemoved(channel, keys);
        }
        return keys;
    }
}
