/*
 * Routes each per-channel call to a ChannelConfig looked up by process name; the constructor
 * builds one ChannelConfig per entry of the process list. Reads delegate directly. Writes go
 * through the channel's ConfigEditor and pass to setChanged whether the editor call returned
 * non-null. The class also holds a lazily created listener set and fans ConfigManager
 * notifications out to a copy of it, while refresh and flush visit every channel.
 */
package app;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 统一多个进程的接口
 */
public class ConfigManagerImpl implements ConfigManager, ConfigAccessor {
    /**
     * Filled only in the constructor, so the key set is fixed afterwards; a channel not in the
     * list makes stores.get return null, and the following call throws NullPointerException.
     */
    private Map<String, ChannelConfig> stores = new HashMap<String, ChannelConfig>();

    private Context context;
    private Set<ConfigListener> listeners;

    public ConfigManagerImpl(Context context, List<ProcessInfo> processList) {
        this.context = context;
        // A null or empty list leaves stores empty, so every per-channel call then fails on the
        // null lookup; for duplicate process names, only the last ChannelConfig is kept.
        if (processList != null && processList.size() > 0) {
            for (ProcessInfo info : processList) {
                // Each ChannelConfig gets the context, that process's auth and this manager, whose
                // notify methods are implemented below.
                stores.put(info.getProcessName(), new ChannelConfig(this.context, info.getAuth(), info.getProcessName(), this));
            }
        }
    }

    @Override
    public void refresh() {
        // Visits every channel in map order; flush below uses the same traversal.
        Set<String> channels = stores.keySet();
        for (String s : channels) {
            stores.get(s).refresh();
        }
    }

    @Override
    public void addListener(ConfigListener listener) {
        // The lock on this guards only the lazy creation. Adding then locks the set itself, which
        // is the same lock the notify methods take to copy it.
        synchronized (this) {
            if (listeners == null) {
                listeners = new HashSet<>();
            }
        }
        if (listeners != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void flush() {
        Set<String> channels = stores.keySet();
        for (String s : channels) {
            stores.get(s).flush();
        }
    }

    @Override
    public Integer getInteger(String channel, String key) {
        return stores.get(channel).getInteger(key);
    }

    @Override
    public void putInt(String channel, String key, int value) {
        // Every typed put has this shape: get the channel's editor, apply the edit, and record
        // through setChanged whether the editor call returned a non-null result.
        ChannelConfig channelConfig = stores.get(channel);
        ConfigEditor editor = channelConfig.getEditor();
        editor.setChanged(editor.putInt(key, value) != null);
    }

    @Override
    public Boolean getBoolean(String channel, String key) {
        return stores.get(channel).getBoolean(key);
    }

    @Override
    public void putBoolean(String channel, String key, boolean value) {
        ChannelConfig channelConfig = stores.get(channel);
        ConfigEditor editor = channelConfig.getEditor();
        editor.setChanged(editor.putBoolean(key, value) != null);

    }

    @Override
    public Long getLong(String channel, String key) {
        return stores.get(channel).getLong(key);
    }

    @Override
    public void putLong(String channel, String key, long value) {
        ChannelConfig channelConfig = stores.get(channel);
        ConfigEditor editor = channelConfig.getEditor();
        editor.setChanged(editor.putLong(key, value) != null);
    }

    @Override
    public Float getFloat(String channel, String key) {
        return stores.get(channel).getFloat(key);
    }

    @Override
    public void putFloat(String channel, String key, float value) {
        ChannelConfig channelConfig = stores.get(channel);
        ConfigEditor editor = channelConfig.getEditor();
        editor.setChanged(editor.putFloat(key, value) != null);
    }

    @Override
    public void putAll(String channel, Map<String, ?> values) {
        // A null or empty map returns before the channel lookup, so an unknown channel does not
        // throw in that case.
        if (values == null || values.size() == 0) {
            return;
        }
        ChannelConfig channelConfig = stores.get(channel);
        ConfigEditor editor = channelConfig.getEditor();
        editor.setChanged(editor.putAll(values) != null);
    }

    @Override
    public Object getObject(String channel, String key) {
        return stores.get(channel).getObject(key);
    }


    @Override
    public void putObject(String channel, String key, Object value) {
        ChannelConfig channelConfig = stores.get(channel);
        ConfigEditor editor = channelConfig.getEditor();
        editor.setChanged(editor.putObject(key, value) != null);
    }


    @Override
    public String getString(String channel, String key) {
        return stores.get(channel).getString(key);
    }


    @Override
    public void putString(String channel, String key, String value) {
        ChannelConfig channelConfig = stores.get(channel);
        ConfigEditor editor = channelConfig.getEditor();
        editor.setChanged(editor.putString(key, value) != null);
    }


    @Override
    public void remove(String channel, String key) {

        // The editor removes only keys the channel already contains; a missing key changes nothing
        // and sets no change flag.
        if (stores.get(channel).contains(key)) {
            ChannelConfig channelConfig = stores.get(channel);
            ConfigEditor editor = channelConfig.getEditor();
            editor.setChanged(editor.remove(key) != null);
        }
    }

    @Override
    public void clearChannel(String channel) {
        ChannelConfig channelConfig = stores.get(channel);
        ConfigEditor editor = channelConfig.getEditor();
        // clear reports through setChanged in the same way as the puts.
        editor.setChanged(editor.clear() != null);
    }

    @Override
    public boolean contains(String channel, String key) {
        return stores.get(channel).contains(key);
    }


    @Override
    public void notifyKeysChanged(String channel, List<String> keys) {
        Set<ConfigListener> set;
        if (listeners != null) {
            // The set is copied under its lock, and listeners are called on the copy outside the
            // lock. As a result, no lock is held while callbacks run, and a listener added during
            // delivery does not disturb the loop. If no listener was ever added, nothing is
            // delivered.
            synchronized (listeners) {
                set = new HashSet<>(listeners);
            }
            if (set != null) {
                for (ConfigListener listener : set) {
                    listener.onKeysChanged(channel, keys);
                }
            }
        }
    }

    @Override
    public void notifyKeysRemoved(String channel, List<String> keys) {
        Set<ConfigListener> set;
        if (listeners != null) {
            // Same snapshot-then-deliver pattern as notifyKeysChanged.
            synchronized (listeners) {
                set = new HashSet<>(listeners);
            }
            if (set != null) {
                for (ConfigListener listener : set) {
                    listener.onKeysRemoved(channel, keys);
                }
            }
        }
    }

    @Override
    public void notifyValueChanged(String channel, String key) {
        Set<ConfigListener> set;
        if (listeners != null) {
            // Same snapshot-then-deliver pattern as notifyKeysChanged.
            synchronized (listeners) {
                set = new HashSet<>(listeners);
            }
            if (set != null) {
                for (ConfigListener listener : set) {
                    listener.onValueChanged(channel, key);
                }
            }
        }
    }

}
