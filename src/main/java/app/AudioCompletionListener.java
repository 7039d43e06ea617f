/*
 * Passes MediaPlayer's completion event on to the mMediaListener of the given MediaAudioPlayer.
 * Every call is logged. When that listener is null, the event is only logged.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.recorder.MediaAudioPlayer;

/**
 * 播放结束的监听
 */
public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaAudioPlayer player;

    public AudioCompletionListener(MediaAudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logging.d("AudioPlayer", "MediaPlayer | onCompletion");
        if (player.mMediaListener != null) {
            player.mMediaListener.onCompleted(mp);
        }
    }
}
