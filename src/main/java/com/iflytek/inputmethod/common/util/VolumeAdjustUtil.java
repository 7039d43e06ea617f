package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.media.AudioManager;

/** Music volume and audio focus around key sounds and speech input. */
public final class VolumeAdjustUtil {

    private static AudioManager.OnAudioFocusChangeListener sFocusListener;

    private VolumeAdjustUtil() {
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The ringer is silent or on vibrate. */
    public static boolean isSystemNoSound(Context context) {
        AudioManager am = audio(context);
        return am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    /** Music plays into wired headphones. */
    @SuppressWarnings("deprecation")
    public static boolean isWiredMusicActive(Context context) {
        AudioManager am = audio(context);
        return am != null && am.isMusicActive() && am.isWiredHeadsetOn();
    }

    /**
     * The key-sound volume (0..1) for a setting given as a fraction (0..1) or a percentage
     * (above 1), scaled by the current music volume.
     */
    public static float getSoundVolume(Context context, float setting) {
        float level = setting > 1f ? setting / 100f : setting;
        AudioManager am = audio(context);
        if (am == null) {
            return level;
        }
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return level;
        }
        return level * am.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }

    private static boolean adjustMusic(Context context, int direction) {
        AudioManager am = audio(context);
        if (am == null || !am.isMusicActive()) {
            return false;
        }
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    /** Lowers the music volume while music plays; false when nothing plays. */
    public static boolean lowerVoice(Context context) {
        return adjustMusic(context, AudioManager.ADJUST_LOWER);
    }

    /** Raises the music volume while music plays; false when nothing plays. */
    public static boolean raiseVoice(Context context) {
        return adjustMusic(context, AudioManager.ADJUST_RAISE);
    }

    /** Takes the audio focus for a while, so that music players pause. */
    @SuppressWarnings("deprecation")
    public static synchronized void pauseMusic(Context context) {
        AudioManager am = audio(context);
        if (am == null) {
            return;
        }
        if (sFocusListener == null) {
            sFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
        }
        am.requestAudioFocus(sFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /** Gives the audio focus back, so that paused music goes on. */
    @SuppressWarnings("deprecation")
    public static synchronized void resumeMusic(Context context) {
        AudioManager am = audio(context);
        if (am == null || sFocusListener == null) {
            return;
        }
        am.abandonAudioFocus(sFocusListener);
    }
}
