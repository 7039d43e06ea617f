/*
 * Mirrors the normal-pool listener for the headset pool, recording each result in
 * headsetLoadStatus and setting headsetLoaded and headsetFailed from them.
 */
package app;

import android.media.SoundPool;

class SecondaryLoadListener implements SoundPool.OnLoadCompleteListener {

    final SoundPoolPlayer player;

    SecondaryLoadListener(SoundPoolPlayer outer) {
        this.player = outer;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int id, int status) {
        boolean loaded = status == 0;
        this.player.headsetLoadStatus.put(id, loaded);
        int total = this.player.headsetLoadStatus.size();
        // The expected count comes from idToName, whose ids are those returned by the normal pool,
        // so completion here depends on the headset pool reporting as many distinct ids.
        int expected = this.player.idToName.size();

        if (total == expected) {
            this.player.headsetLoaded = true;

            // When the last result fails, failure is set without scanning; otherwise any earlier
            // failed entry still marks the pool as failed.
            if (loaded) {
                boolean allOk = true;

                for (int i = 0; i < total; i++) {
                    if (!this.player.headsetLoadStatus.valueAt(i)) {
                        allOk = false;
                        break;
                    }
                }

                this.player.headsetFailed = !allOk;
            } else {
                this.player.headsetFailed = true;
            }
        } else {
            this.player.headsetLoaded = false;
        }
    }
}
