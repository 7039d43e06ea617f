/*
 * Manages the sounds of a music skin: updateSoundEggs reads a SkinLayoutCache, records the
 * sound-egg files and preloads the per-key sounds into a SoundPlayerWrapper. setEffectMode then
 * plays a key's sound by mode, and playEffect plays a sound egg by key through a MediaAudioPlayer.
 * Every file path is built as skinPath/music/res/<name>, so setSkinPath has to be called before
 * updateSoundEggs, or no player is created and nothing is preloaded. The synchronized methods
 * share the maps and players, and reset releases both players and empties the maps.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.recorder.MediaAudioPlayer;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.soundegg.SoundEggData;
import com.iflytek.inputmethod.main.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MusicSkinManager implements MusicEffectProvider {

    /**
     * Root directory of the current skin; while it is null, updateSoundEggs records egg data and
     * key definitions but creates no player.
     */
    private String skinPath;
    /**
     * Key sounds indexed by mode, taken from a compact LayoutConfig; setEffectMode does nothing
     * while this is null or empty.
     */
    private SparseArray<KeyDefinition> soundItems;
    private SoundPlayerWrapper soundPlayer;
    private HashMap<String, SoundEggItem> soundEggMap;
    /**
     * Full egg file path to egg key; updates add entries without removing old ones, and only reset
     * empties it, so it can hold paths from earlier skins' eggs.
     */
    private HashMap<String, String> pathToKey;
    private MediaAudioPlayer audioPlayer;
    private Context context;
    private static final String SEPARATOR = File.separator;
    private boolean needsInit = true;
    private List<SoundEggItem> soundEggItems;
    /**
     * Each of these two toasts is shown at most once until reset clears its flag.
     */
    private boolean noSoundToastShown = false;
    private boolean wiredToastShown = false;
    /**
     * Next position in cycleIds for modes without their own sound, and the time of the last such
     * play, used to restart the cycle.
     */
    private int cycleIndex = 0;
    private long lastPlayTime = 0L;
    private int[] cycleIds;

    public MusicSkinManager(Context ctx) {
        this.context = ctx;
    }

    /**
     * Egg data and key data are handled independently, so a cache can update either one; parts
     * missing from the cache leave the previous values in place.
     */
    public synchronized void updateSoundEggs(SkinLayoutCache cache) {
        StringBuilder path;
        Iterator<String> keyIter;
        int i;

        if (this.needsInit) {
            this.needsInit = false;
        }

        if (cache != null) {
            SoundEggData eggData = cache.getSoundEggData();
            path = null;

            // An invalid or missing egg set keeps the previous soundEggMap rather than clearing
            // it.
            if (eggData != null && eggData.isValid()) {
                this.soundEggMap = eggData.getAllSoundEggItems();

                // The audio player and path map are created only once a skin path and at least one
                // egg exist.
                if (this.skinPath != null && this.soundEggMap != null && this.soundEggMap.size() > 0) {
                    if (this.audioPlayer == null) {
                        this.audioPlayer = new MediaAudioPlayer(this.context);
                    }

                    keyIter = this.soundEggMap.keySet().iterator();

                    if (this.pathToKey == null) {
                        this.pathToKey = new HashMap<String, String>();
                    }

                    if (path == null) {
                        path = new StringBuilder();
                    }

                    while (keyIter.hasNext()) {
                        String key = keyIter.next();
                        String src = this.soundEggMap.get(key).getSrc();
                        path.append(this.skinPath);
                        path.append(SEPARATOR);
                        path.append("music");
                        path.append(SEPARATOR);
                        path.append("res");
                        path.append(SEPARATOR);
                        path.append(src);
                        String fullPath = path.toString();
                        this.pathToKey.put(fullPath, key);
                        // The builder is emptied after each key so the next path starts fresh;
                        // without this, paths would run together.
                        path.delete(0, path.length());
                    }
                }
            }

            LayoutConfig config = cache.getConfig();

            // Only a compact config supplies key sounds; any other config leaves soundItems and
            // cycleIds unchanged.
            if (config != null && config.isCompact()) {
                this.soundItems = config.getKeys();
                this.cycleIds = config.getOrders();

                if (this.skinPath != null && this.soundItems != null && this.soundItems.size() > 0) {
                    if (this.soundPlayer == null) {
                        this.soundPlayer = new SoundPlayerWrapper(this.context);
                    }

                    // The path array has one slot per key sound, filled in SparseArray index
                    // order.
                    i = this.soundItems.size();
                    String[] paths = new String[i];

                    if (path == null) {
                        path = new StringBuilder();
                    }

                    for (int idx = 0; idx < i; idx++) {
                        path.append(this.skinPath);
                        path.append(SEPARATOR);
                        path.append("music");
                        path.append(SEPARATOR);
                        path.append("res");
                        path.append(SEPARATOR);
                        path.append(this.soundItems.valueAt(idx).getLabel());
                        paths[idx] = path.toString();
                        path.delete(0, path.length());
                    }

                    // Several modes may share a label; duplicates are removed so each file is
                    // preloaded once, e.g. two keys labelled with the same file give one path.
                    String[] unique = StringUtils.removeSameElements(paths);
                    this.soundPlayer.preload(unique);
                }
            }
        }
    }

    @Override
    public synchronized void setEffectMode(int mode) {
        // Without key sounds, the whole call is a no-op, including the logging.
        if (this.soundItems != null && this.soundItems.size() > 0) {
            if (Logging.isDebugLogging()) {
                Logging.d("MusicSkinManager", "playSound = " + mode + " , begin = " + System.currentTimeMillis());
            }

            if (!this.noSoundToastShown && VolumeAdjustUtil.isSystemNoSound(this.context)) {
                this.noSoundToastShown = true;
                ToastUtils.show(this.context, R.string.system_no_voice_tip, false);
            }

            String soundLabel = null;
            // The sound is resolved in order: the mode's own entry, else the next entry of
            // cycleIds, else the entry for mode 0.
            KeyDefinition kd = this.soundItems.get(mode);

            if (kd != null) {
                soundLabel = kd.getLabel();
            } else if (this.cycleIds != null && this.cycleIds.length > 0) {
                // Unmapped keys cycle through the order list; the cycle restarts after 8 s without input
                long now = System.currentTimeMillis();

                // With cycleIds {3,5}: the first unmapped press plays mode 3, the next within 8 s
                // plays 5, and the third wraps to 3 because the index equals the length; any press
                // more than 8 s after the last starts again at 3.
                if (this.cycleIndex >= this.cycleIds.length || now - this.lastPlayTime > 8000L) {
                    this.cycleIndex = 0;
                }

                this.lastPlayTime = now;
                int cycleMode = this.cycleIds[this.cycleIndex];
                kd = this.soundItems.get(cycleMode);

                if (kd != null) {
                    soundLabel = kd.getLabel();
                } else {
                    kd = this.soundItems.get(this.cycleIds[0]);
                    soundLabel = kd != null ? kd.getLabel() : null;
                }

                this.cycleIndex++;
            } else if (this.soundItems.get(0) != null) {
                soundLabel = this.soundItems.get(0).getLabel();
            }

            // soundPlayer is null when updateSoundEggs ran without a skin path, so nothing plays
            // then.
            if (soundLabel != null && this.soundPlayer != null) {
                // While wired music is active, no key sound plays; the early return also skips the
                // end log.
                if (VolumeAdjustUtil.isWiredMusicActive(this.context)) {
                    if (!this.wiredToastShown) {
                        this.wiredToastShown = true;
                        ToastUtils.show(this.context, R.string.system_music_active_tip, false);
                    }
                    return;
                } else {
                    String fullPath = this.skinPath + SEPARATOR + "music" + SEPARATOR + "res" + SEPARATOR + soundLabel;
                    this.soundPlayer.playSound(fullPath);
                }
            }

            if (Logging.isDebugLogging()) {
                Logging.d("MusicSkinManager", "SoundName = " + soundLabel + ", end = " + System.currentTimeMillis());
            }
        }
    }

    /**
     * Clears the maps and releases both players; skinPath, cycleIds and soundEggItems are kept, so
     * a later updateSoundEggs with the same skin path rebuilds the players.
     */
    public synchronized void reset() {
        if (this.soundItems != null) {
            this.soundItems.clear();
            this.soundItems = null;
        }

        if (this.soundEggMap != null) {
            this.soundEggMap.clear();
            this.soundEggMap = null;
        }

        if (this.pathToKey != null) {
            this.pathToKey.clear();
            this.pathToKey = null;
        }

        if (this.soundPlayer != null) {
            this.soundPlayer.release();
            this.soundPlayer = null;
        }

        if (this.audioPlayer != null) {
            this.audioPlayer.release();
            this.audioPlayer = null;
        }

        this.noSoundToastShown = false;
        this.wiredToastShown = false;
        this.needsInit = true;
        this.cycleIndex = 0;
    }

    /**
     * Always returns false and plays nothing.
     */
    @Override
    public boolean playFeedback(int feedbackType, Bundle params) {
        return false;
    }

    /**
     * Plays the egg whose key matches exactly, at the configured music-skin volume; audioPlayer
     * exists only if a skin path was set when the eggs were last updated.
     */
    @Override
    public synchronized void playEffect(String key) {
        if (this.audioPlayer != null && this.soundEggMap != null && this.soundEggMap.size() > 0 && this.soundEggMap.get(key) != null) {
            String src = this.soundEggMap.get(key).getSrc();
            String fullPath = this.skinPath + SEPARATOR + "music" + SEPARATOR + "res" + SEPARATOR + src;
            this.audioPlayer.playSound(fullPath, RunConfig.getMusicSkinVolume());

            if (Logging.isDebugLogging()) {
                Logging.d("MusicSkinManager", "CaidanKey = " + key + " , CaidanName = " + fullPath);
            }
        }
    }

    /**
     * Returns the first egg key that occurs anywhere in the given path; HashMap order decides
     * which key wins when several match, e.g. keys "a" and "ab" both match ".../ab.mp3". Returns
     * null for a null path or when there are no eggs.
     */
    @Override
    public synchronized String getEffectInfo(String fullPath) {
        if (fullPath != null && this.soundEggMap != null && this.soundEggMap.size() > 0) {
            Iterator<String> iter = this.soundEggMap.keySet().iterator();

            while (iter.hasNext()) {
                String key = iter.next();

                if (fullPath.contains(key)) {
                    return key;
                }
            }
        }

        return null;
    }

    /**
     * Counts distinct egg file paths recorded since the last reset, including those from earlier
     * updates.
     */
    @Override
    public synchronized int getEffectCount() {
        return this.pathToKey != null && this.pathToKey.size() > 0 ? this.pathToKey.size() : 0;
    }

    public synchronized void setSkinPath(String path) {
        this.skinPath = path;
    }

    public void setSoundEggItems(List<SoundEggItem> items) {
        this.soundEggItems = items;
    }

    public List<SoundEggItem> getSoundEggItems() {
        return this.soundEggItems;
    }

    /**
     * True when either key sounds or eggs are present, whichever source supplied them.
     */
    public synchronized boolean hasSounds() {
        return this.soundItems != null && this.soundItems.size() > 0
                || this.soundEggMap != null && this.soundEggMap.size() > 0;
    }
}
