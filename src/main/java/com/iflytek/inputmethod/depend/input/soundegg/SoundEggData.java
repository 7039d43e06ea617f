package com.iflytek.inputmethod.depend.input.soundegg;

import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The sound eggs of a theme: key sequences that play a sound when typed. Default ones play
 * with any theme.
 */
public class SoundEggData {

    private final LinkedHashMap<String, SoundEggItem> mAll = new LinkedHashMap<String, SoundEggItem>();
    private final ArrayList<SoundEggItem> mDefaults = new ArrayList<SoundEggItem>();

    /** Adds the egg named key (its section). */
    public void addItem(String key, SoundEggItem item, boolean isDefault) {
        mAll.put(key, item);
        if (isDefault) {
            mDefaults.add(item);
        }
    }

    /** All eggs by name. */
    public HashMap<String, SoundEggItem> getAllSoundEggItems() {
        return mAll;
    }

    public ArrayList<SoundEggItem> getDefaultSoundEggItems() {
        return mDefaults;
    }

    /** Whether there is at least one egg with keys and a sound. */
    public boolean isValid() {
        for (SoundEggItem item : mAll.values()) {
            if (item.getKeyDesc() != null && item.getKeyDesc().length > 0 && item.getSrc() != null) {
                return true;
            }
        }
        return false;
    }
}
