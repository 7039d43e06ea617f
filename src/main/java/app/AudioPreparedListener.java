/*
 * Passes the MediaPlayer prepared event on to the owning player's mMediaListener, logging each
 * call. When the listener is null, the event is only logged.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.recorder.MediaAudioPlayer;

/**
 * 音频资源准备完毕的监听
 */
public class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaAudioPlayer player;

    public AudioPreparedListener(MediaAudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logging.d("AudioPlayer", "MediaPlayer | onPrepared");
        if (player.mMediaListener != null) {
            player.mMediaListener.onPrepared(mp);
        }
    }
}
