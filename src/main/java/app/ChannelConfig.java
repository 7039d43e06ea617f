/*
 * Wraps one private SharedPreferences file together with a ConfigEditor built over the same
 * preferences, channel name and manager. Writes go through getEditor, and refresh and flush both
 * just flush that editor. Reads go straight to the preferences. The typed getters convert whatever
 * type was stored and return null when the key is missing or the value cannot be converted.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One channel of the config store: a preference file (its name given as the channel's auth,
 * e.g. "preferences.xml") read here and written through its ConfigEditor.
 */
public class ChannelConfig {
    private final String channel;
    private final SharedPreferences prefs;
    private final ConfigEditor editor;

    public ChannelConfig(Context context, String fileName, String channel, ConfigManager manager) {
        this.channel = channel;
        String name = fileName;
        // Android adds the .xml extension itself, so "preferences.xml" opens the file named
        // "preferences". A null name is passed through unchanged.
        if (name != null && name.endsWith(".xml")) {
            name = name.substring(0, name.length() - 4);
        }
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = new ConfigEditor(prefs, channel, manager);
    }

    public String getChannel() {
        return channel;
    }

    public ConfigEditor getEditor() {
        return editor;
    }

    /**
     * Writes pending changes out before the values are read again.
     */
    public void refresh() {
        editor.flush();
    }

    public void flush() {
        editor.flush();
    }

    public Object getObject(String key) {
        // getAll returns all entries on each call, and the value keeps the type it was stored
        // with, or null for a missing key.
        return prefs.getAll().get(key);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Numbers stored under another number type are converted; a stored text that holds a number
     * is parsed; anything else reads as missing (null).
     */
    public Integer getInteger(String key) {
        Object value = getObject(key);
        if (value instanceof Number) {
            // A wider number is narrowed with plain Java conversion: a stored Long of 5000000000
            // reads as 705032704, and a stored Float of 2.7 reads as 2.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // The text must be an exact integer: "12" gives 12, while " 12" or "1.5" gives
                // null.
                return Integer.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Long getLong(String key) {
        Object value = getObject(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Float getFloat(String key) {
        Object value = getObject(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                return Float.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Boolean getBoolean(String key) {
        Object value = getObject(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Boolean.valueOf is true only for "true" in any letter case. Any other text, such as
            // "yes" or "1", reads as false, not null.
            return Boolean.valueOf((String) value);
        }
        return null;
    }

    public String getString(String key) {
        Object value = getObject(key);
        // Any stored type is turned into text, so an Integer 3 reads as "3".
        return value == null ? null : String.valueOf(value);
    }
}
