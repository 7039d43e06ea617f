package com.iflytek.inputmethod.depend.input.soundegg;

import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;

import java.util.ArrayList;

/**
 * The sound eggs of a theme: key sequences that play a sound when typed. Default ones play
 * with any theme.
 */
public class SoundEggData {

    private final ArrayList<SoundEggItem> mAll = new ArrayList<SoundEggItem>();
    private final ArrayList<SoundEggItem> mDefaults = new ArrayList<SoundEggItem>();

    public void addItem(SoundEggItem item, boolean isDefault) {
        mAll.add(item);
        if (isDefault) {
            mDefaults.add(item);
        }
    }

    public ArrayList<SoundEggItem> getAllSoundEggItems() {
        return mAll;
    }

    public ArrayList<SoundEggItem> getDefaultSoundEggItems() {
        return mDefaults;
    }

    /** Whether there is at least one egg with keys and a sound. */
    public boolean isValid() {
        for (SoundEggItem item : mAll) {
            if (item.getKeyDesc() != null && item.getKeyDesc().length > 0 && item.getSrc() != null) {
                return true;
            }
        }
        return false;
    }
}
