/*
 * Passes preload and play calls to one owned SoundPoolPlayer; after release the player reference
 * is null, so preload and playSound must not be called again.
 */
package app;

import android.content.Context;

public class SoundPlayerWrapper {

    private SoundPoolPlayer player;

    public SoundPlayerWrapper(Context ctx) {
        this.player = new SoundPoolPlayer(ctx);
    }

    public void preload(String[] paths) {
        this.player.preload(paths);
    }

    public void playSound(String path) {
        this.player.playSound(path);
    }

    public void release() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }
}
