/*
 * Plays short sound files through two SoundPools, one on the ring stream for the speaker and one
 * on the music stream for a wired headset, and picks the pool at each play. Loads and plays run as
 * messages on a dedicated HandlerThread through PlayerHandler, while the two load listeners fill
 * per-pool status arrays and set the loaded and failed flags that playSound reads. A file is
 * played by its normal-pool id in either pool. Failed loads are queued again from playSound for at
 * most four retry rounds.
 */
package app;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SoundPoolPlayer {

    private Context context;
    SoundPool headsetPool;
    SoundPool normalPool;
    /**
     * Set by the load listeners and cleared by requestLoad at the start of each batch.
     */
    boolean normalLoaded;
    boolean headsetLoaded;
    boolean normalFailed;
    boolean headsetFailed;
    private HandlerThread playThread;
    private final Handler handler;
    /**
     * File path to normal-pool id; it is written on the play thread and read in playSound, which
     * runs on the caller's thread.
     */
    private Map<String, Integer> soundIds;
    private AudioManager audioManager;
    /**
     * Per-id load results for each pool, plus id-to-path for normal-pool ids; the listeners
     * compare each status size with idToName's size to decide when loading is complete.
     */
    SparseBooleanArray normalLoadStatus;
    SparseBooleanArray headsetLoadStatus;
    SparseArray<String> idToName;
    /**
     * Number of retry rounds; nothing resets it, so one player retries at most four rounds in its
     * lifetime.
     */
    private int loadAttempts = 0;

    /**
     * Field initialisers run before the constructor body, so these listeners exist when
     * createPools attaches them.
     */
    private SoundPool.OnLoadCompleteListener normalLoadListener = new PrimaryLoadListener(this);
    private SoundPool.OnLoadCompleteListener headsetLoadListener = new SecondaryLoadListener(this);

    public SoundPoolPlayer(Context ctx) {
        this.context = ctx;
        this.createPools();

        this.playThread = new HandlerThread("SoundPlayThread");
        this.playThread.start();
        // Every load and play message is handled on this thread's looper.
        this.handler = new PlayerHandler(this.playThread.getLooper(), this);
        this.soundIds = Collections.synchronizedMap(new HashMap<String, Integer>());
        this.idToName = new SparseArray<String>();
        this.normalLoadStatus = new SparseBooleanArray();
        this.headsetLoadStatus = new SparseBooleanArray();
    }

    /**
     * On any failure both pools end up null; loadSounds tries to create them again before its next
     * load.
     */
    private void createPools() {
        try {
            // 普通扬声器的音量控制流是STREAM_RING
            this.normalPool = new SoundPool(8, AudioManager.STREAM_RING, 0);
            this.normalPool.setOnLoadCompleteListener(this.normalLoadListener);

            // 耳机的音量控制流是STREAM_MUSIC
            this.headsetPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
            this.headsetPool.setOnLoadCompleteListener(this.headsetLoadListener);
        } catch (Throwable t) {
            this.normalPool = null;
            this.headsetPool = null;
        }
    }

    /**
     * Arrays.asList wraps the array, and the play thread reads the list later.
     */
    public void preload(String[] paths) {
        List<String> files = Arrays.asList(paths);
        this.requestLoad(files);
    }

    /**
     * Only the flags are cleared; status arrays and id maps keep entries from earlier batches.
     */
    private void requestLoad(List<String> files) {
        this.normalLoaded = false;
        this.headsetLoaded = false;
        this.normalFailed = false;
        this.headsetFailed = false;
        this.handler.obtainMessage(2, files).sendToTarget();
    }

    /**
     * Loads each file into both pools; only the normal-pool id is stored, and the headset pool's
     * returned id is discarded.
     */
    final void loadSounds(List<String> names) {
        if (names != null) {
            if (this.normalPool == null || this.headsetPool == null) {
                this.createPools();
            }

            if (this.normalPool != null && this.headsetPool != null) {
                Iterator<String> iter = names.iterator();

                while (iter.hasNext()) {
                    String name = iter.next();
                    int id = this.normalPool.load(name, 1);

                    // A zero id means the load could not start; the file is then skipped in both
                    // pools and is never played.
                    if (id != 0) {
                        this.headsetPool.load(name, 1);
                        this.soundIds.put(name, id);
                        this.idToName.put(id, name);
                    }
                }
            }
        }
    }

    /**
     * Queues one reload per pool for the paths whose status is false; one attempt is counted even
     * if nothing failed.
     */
    private void retryFailed() {
        this.loadAttempts++;
        List<String> failedFiles = new ArrayList<String>();

        for (int i = 0; i < this.normalLoadStatus.size(); i++) {
            if (!this.normalLoadStatus.valueAt(i)) {
                failedFiles.add(this.idToName.get(this.normalLoadStatus.keyAt(i)));
            }
        }

        if (!failedFiles.isEmpty()) {
            // A copy is sent because failedFiles is cleared and reused before the play thread
            // reads the message.
            this.handler.obtainMessage(3, new ArrayList(failedFiles)).sendToTarget();
        }

        failedFiles.clear();

        for (int i = 0; i < this.headsetLoadStatus.size(); i++) {
            if (!this.headsetLoadStatus.valueAt(i)) {
                failedFiles.add(this.idToName.get(this.headsetLoadStatus.keyAt(i)));
            }
        }

        if (!failedFiles.isEmpty()) {
            this.handler.obtainMessage(4, new ArrayList(failedFiles)).sendToTarget();
        }
    }

    /**
     * Runs on the play thread; null or empty paths are skipped.
     */
    final void loadToPool(List<String> names, SoundPool pool) {
        if (names != null && !names.isEmpty()) {
            Iterator<String> iter = names.iterator();

            while (iter.hasNext()) {
                String name = iter.next();

                if (!TextUtils.isEmpty(name)) {
                    int id = pool.load(name, 1);

                    // The reload's id takes the failed one's place, and the failed results go, so
                    // they neither count nor queue the file again. A file that failed in both pools
                    // gets the same id from both reloads, as the first loads did.
                    if (id != 0) {
                        Integer failedId = this.soundIds.put(name, id);

                        if (failedId != null && failedId != id) {
                            this.idToName.remove(failedId);
                            this.normalLoadStatus.delete(failedId);
                            this.headsetLoadStatus.delete(failedId);
                        }

                        this.idToName.put(id, name);
                    }
                }
            }
        }
    }

    public void playSound(String name) {
        if (this.normalLoaded && !this.headsetLoaded) {
        }

        // Failed loads are retried on play, up to four times before playing regardless
        if ((!this.normalFailed && !this.headsetFailed) || this.loadAttempts >= 4) {
            // The loaded flags are not checked, so a sound requested mid-load is still sent. With
            // one failed file, the first four calls each queue a retry instead of playing unless a
            // reload succeeds first; from the fifth call on, loadAttempts is 4 and the sound plays
            // whatever the flags say.
            Integer id = this.soundIds.get(name);
            if (id != null) {
                this.handler.obtainMessage(1, id, 0).sendToTarget();
            }
        } else {
            this.retryFailed();
        }
    }

    /**
     * Runs on the play thread; both the headset state and the volume are read fresh at every play.
     */
    void playSoundId(int soundId) {
        float volume = RunConfig.getMusicSkinVolume();

        if (this.isHeadsetConnected()) {
            if (this.headsetPool != null) {
                this.headsetPool.play(soundId, volume, volume, 0, 0, 1.0F);
            }
        } else if (this.normalPool != null) {
            this.normalPool.play(soundId, volume, volume, 0, 0, 1.0F);
        }
    }

    /**
     * The AudioManager is looked up once and cached; if the lookup fails, no headset is assumed.
     */
    private boolean isHeadsetConnected() {
        if (this.audioManager == null) {
            try {
                this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            } catch (Exception e) {
            }
        }

        return this.audioManager != null && this.audioManager.isWiredHeadsetOn();
    }

    /**
     * The listeners are detached before the pools are released; quitting the thread drops any
     * messages still queued.
     */
    public void release() {
        if (this.normalPool != null) {
            this.normalPool.setOnLoadCompleteListener(null);
            this.normalPool.release();
        }

        if (this.headsetPool != null) {
            this.headsetPool.setOnLoadCompleteListener(null);
            this.headsetPool.release();
        }

        if (this.playThread != null) {
            this.playThread.quit();
        }
    }
}
