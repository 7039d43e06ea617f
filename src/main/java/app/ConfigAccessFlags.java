/*
 * Holds per-channel permission flags in one static concurrent map, keyed by the channel name plus
 * _R, _W or _G. The setters write single entries. getFlags copies a channel's three entries into a
 * new map, with null for any entry not set. The group entry holds PERM_NONE as a marker, so only
 * its presence carries meaning.
 */
package app;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 权限控制
 */
public class ConfigAccessFlags {
    public static final Integer PERM_UNSET = -1;
    public static final Integer PERM_INVALID = -2;
    private static final Integer PERM_NONE = 0; // well ,just for group, cannot be permission
    public static final Integer PERM_BIT_1 = 1;
    public static final Integer PERM_BIT_2 = 2;
    public static final Integer PERM_BIT_4 = 4;
    public static final Integer PERM_BIT_8 = 8;
    public static final Integer PERM_BIT_16 = 16;
    public static final Integer PERM_BIT_32 = 32;

    /**
     * ConcurrentHashMap rejects null values, so a null flag passed to setReadFlag or setWriteFlag
     * throws NullPointerException.
     */
    private static Map<String, Integer> flags = new ConcurrentHashMap<>();

    public static Map<String, Integer> getFlags(String channel) {
        // The result always has all three suffix keys, because HashMap stores the null that an
        // unset entry yields.
        Map<String, Integer> temp = new HashMap<>(3);
        temp.put("_R", flags.get(channel + "_R"));
        temp.put("_W", flags.get(channel + "_W"));
        temp.put("_G", flags.get(channel + "_G"));
        return temp;
    }

    public static void setReadFlag(String channel, Integer readFlag) {
        flags.put(channel + "_R", readFlag);
    }

    public static void setWriteFlag(String channel, Integer writeFlag) {
        flags.put(channel + "_W", writeFlag);
    }

    public static void setGroupFlag(String channel) {
        flags.put(channel + "_G", PERM_NONE);
    }

    public static void clearGroupFlag(String channel) {
        if (flags.containsKey(channel + "_G")) {
            flags.remove(channel + "_G");
        }
    }
}
