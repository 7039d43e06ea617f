/*
 * Records each normal-pool load result by sound id. Once results exist for as many ids as idToName
 * holds, it marks the normal pool loaded and sets normalFailed if any recorded load failed;
 * SoundPoolPlayer.playSound reads these flags.
 */
package app;

import android.media.SoundPool;

class PrimaryLoadListener implements SoundPool.OnLoadCompleteListener {

    final SoundPoolPlayer player;

    PrimaryLoadListener(SoundPoolPlayer outer) {
        this.player = outer;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int id, int status) {
        boolean loaded = status == 0;
        this.player.normalLoadStatus.put(id, loaded);
        int total = this.player.normalLoadStatus.size();
        int expected = this.player.idToName.size();

        // With two files and results {ok, failed}, both normalLoaded and normalFailed become true.
        if (total == expected) {
            this.player.normalLoaded = true;

            // A failing last result settles the outcome at once; a successful one still needs a
            // scan of the earlier results.
            if (loaded) {
                boolean allOk = true;

                for (int i = 0; i < total; i++) {
                    if (!this.player.normalLoadStatus.valueAt(i)) {
                        allOk = false;
                        break;
                    }
                }

                this.player.normalFailed = !allOk;
            } else {
                this.player.normalFailed = true;
            }
        } else {
            // Until every id has a result, the pool counts as still loading.
            this.player.normalLoaded = false;
        }
    }
}
