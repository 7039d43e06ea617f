/*
 * Plays the system standard key-press sound for each key, picking the volume from the current
 * music type: the music-keyboard volume for type 1 and the default-skin volume otherwise.
 */
package app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * Play key press audio effect
 */
public class SoundEffectFeedback extends AudioFeedbackBase 
{
    public SoundEffectFeedback(Context context, KeyboardSettings config)
    {
        super(context, config);
    }

    @Override
    protected void init() 
    {
        // Runs from the base constructor, so the audio manager is ready before any playFeedback
        // call.
        initAudioManager();
    }

    @Override
    public boolean playFeedback(int code, Bundle extras) 
    {
        float volume = 0;
        switch (RunConfig.getCurrentMusicType())
        {
        //音乐小键盘音效
        case 1:
            volume = RunConfig.getMusicKeyboardVolume();
            break;
        default:
            volume = RunConfig.getDefaultSkinVolume();
            break;
        }
        // A volume of zero or below plays nothing, yet true is still returned.
        if(volume > 0.0f)
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD,volume);
        
        return true;
    }
}
