/*
 * Carries SoundPoolPlayer's work on the play thread's looper: message 1 plays the sound id in
 * arg1, 2 loads a list of files into both pools, and 3 and 4 reload failed files into the normal
 * or headset pool. It holds the player weakly, so messages that arrive after the player is
 * collected are dropped.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

class PlayerHandler extends Handler {

    private WeakReference<SoundPoolPlayer> playerRef;

    PlayerHandler(Looper looper, SoundPoolPlayer player) {
        super(looper);
        this.playerRef = new WeakReference<SoundPoolPlayer>(player);
    }

    @Override
    public void handleMessage(Message msg) {
        SoundPoolPlayer player = this.playerRef.get();

        if (player != null) {
            switch (msg.what) {
                case 1:
                    player.playSoundId(msg.arg1);
                    break;
                case 2:
                    List<String> loadList = (List<String>) msg.obj;
                    player.loadSounds(loadList);
                    break;
                case 3:
                    List<String> failedNormal = (List<String>) msg.obj;
                    player.loadToPool(failedNormal, player.normalPool);
                    break;
                case 4:
                    List<String> failedHeadset = (List<String>) msg.obj;
                    player.loadToPool(failedHeadset, player.headsetPool);
                    break;
            }
        }
    }
}
