package app;

import android.content.Context;
import android.media.AudioManager;

/**
 * Play key press audio effect base class.
 */
public abstract class AudioFeedbackBase implements KeyFeedback
{
    protected Context context;
    protected KeyboardSettings config;
    protected AudioManager audioManager = null;
    
    public AudioFeedbackBase(Context context,
            KeyboardSettings config)
    {
        this.context = context;
        this.config = config;
        // init runs inside the base constructor, before a subclass's own field initializers.
        // Overrides should rely only on context and config.
        init();
    }

    /**
     * initialize the object
     */
    protected abstract void init();

    /**
     * Obtains the audio manager if not yet available.
     */
    protected void initAudioManager()
    {
        if (audioManager == null) {
            audioManager = 
                    (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
    }
}
