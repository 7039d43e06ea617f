package com.iflytek.inputmethod.plugin.interfaces.music;

import android.content.Context;

import com.iflytek.coreplugin.IPlugin;

/**
 * The music keyboard plugin: plays a sound for each key.
 */
public interface IMusicKeyboardManager extends IPlugin {

    void playKeyDown(int keyCode);

    String getCurrentEffectName();

    void setVolume(float volume, Context context);
}
