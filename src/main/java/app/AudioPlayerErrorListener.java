/*
 * Handles a MediaPlayer error for a MediaAudioPlayer. It forwards the error to the player's media
 * listener when one is set, logs only in debug builds, then marks the player uninitialized and
 * releases it.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.recorder.MediaAudioPlayer;

public class AudioPlayerErrorListener implements MediaPlayer.OnErrorListener {

    final MediaAudioPlayer player;

    public AudioPlayerErrorListener(MediaAudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.mMediaListener != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("AudioPlayer", "MediaPlayer | onError = " + what);
            }
            player.mMediaListener.onError(mp, what, extra);
        }
        player.mIsInitialized = false;
        player.release();
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not called afterwards.
        return true;
    }
}
