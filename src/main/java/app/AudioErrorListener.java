/*
 * Passes a MediaPlayer error to the owning player's mMediaListener when one is set, logging it
 * only in that case. The player is then marked uninitialized and released in every case.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.recorder.MediaAudioPlayer;

public class AudioErrorListener implements MediaPlayer.OnErrorListener {

    final MediaAudioPlayer player;

    public AudioErrorListener(MediaAudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.mMediaListener != null) {
            Logging.d("AudioPlayer", "MediaPlayer | onError = " + what);
            player.mMediaListener.onError(mp, what, extra);
        }
        player.mIsInitialized = false;
        player.release();
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not invoked.
        return true;
    }
}
