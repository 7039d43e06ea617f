/*
 * Exercises the skin's loaders under Robolectric with the real assets. ThemeDataManager has to be
 * called in order: loadManifest, then getManifest for the default item's path, then setThemeDir
 * and loadTheme, and only after that do getSkinLayoutCache and the theme getters hold values.
 * SoundPoolPlayer's failed-load path is driven by telling its two shadowed pools how each load
 * ended and by idling its play thread's looper. CustomSymbolManager is polled because its loaded
 * data can still be missing when loadSymbols returns.
 */
package app;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The skin's theme manager loads the default theme of the shipped manifest from assets; the skin's
 * key sounds and custom symbols load beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDataManagerTest {

    @Test
    public void defaultThemeOfTheManifestLoadsIntoTheLayoutCache() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeDataManager manager = new ThemeDataManager(app);
        // The manifest must be loaded before getManifest is read; the assertion below keeps
        // getDefaultManifestItem from being called on null.
        manager.loadManifest();
        ThemeManifest manifest = manager.getManifest();
        assertNotNull(manifest);

        // With true as the first argument, the later checks find isAssetsMode set and resource
        // paths under theme/default.
        manager.setThemeDir(true, manifest.getDefaultManifestItem().getPath());
        manager.loadTheme(1080, 1920);

        assertEquals("default", manager.getThemeInfo().getThemeID());
        assertTrue(manager.isAssetsMode());
        assertEquals("1080", manager.getDefaultRes());
        SkinLayoutCache cache = manager.getSkinLayoutCache();
        assertNotNull(cache);
        assertEquals(0xFFE6E6E6, ((NmColorData) cache.getElements(false).get(201)).getColor());
        // The resolution folder, 1080, is part of the resource path.
        assertEquals("theme/default/1080/res/", manager.getResourcePath(KeyInfo.png, true));

        // A theme folder that does not exist gives no theme and no layout.
        manager.setThemeDir(true, "missing");
        // The manager from the successful load is reused, so the null cache shows that a failed
        // loadTheme drops the earlier layout instead of keeping it.
        manager.loadTheme(1080, 1920);
        assertNull(manager.getSkinLayoutCache());
    }

    @Test
    public void labelAliasKeepsTheSizeOfTheLabelItCopies() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeDataManager manager = new ThemeDataManager(app);
        manager.loadManifest();
        manager.setThemeDir(true, manager.getManifest().getDefaultManifestItem().getPath());
        manager.loadTheme(1080, 1920);

        // The default theme has labels 619 (size 48) and 614 (size 34); 663 is made from 614.
        SparseArray<DrawableConfig> elements = manager.getSkinLayoutCache().getElements(false);
        // The cast means element 663 must be built as a TextPropertiesData; a different type would
        // fail here rather than at the size check.
        assertEquals(34, ((TextPropertiesData) elements.get(663)).getTextSize());
    }

    @Test
    public void aKeySoundWhoseLoadFailedPlaysOnceItsReloadLoads() {
        SoundPoolPlayer player = new SoundPoolPlayer(RuntimeEnvironment.getApplication());
        String sound = "/skin/music/res/a.ogg";
        // Reporting a failed load in both pools leaves nothing playable when playSound is first
        // called.
        player.loadSounds(Arrays.asList(sound));
        ShadowSoundPool speaker = shadowOf(player.normalPool);
        speaker.notifyPathLoaded(sound, false);
        shadowOf(player.headsetPool).notifyPathLoaded(sound, false);

        // The first play loads the sound again into both pools, which then report it loaded.
        player.playSound(sound);
        // playSound's work runs on the play thread, so its looper is idled after each call for the
        // work to finish before the test goes on.
        HandlerThread playThread = ReflectionHelpers.getField(player, "playThread");
        shadowOf(playThread.getLooper()).idle();
        speaker.notifyPathLoaded(sound, true);
        shadowOf(player.headsetPool).notifyPathLoaded(sound, true);

        player.playSound(sound);
        shadowOf(playThread.getLooper()).idle();
        // A single playback proves the first playSound only reloaded and played nothing, while the
        // second one played.
        assertEquals(1, speaker.getPathPlaybacks(sound).size());
        assertEquals(2, speaker.getPathPlaybacks(sound).get(0).soundId); // the reload's id
        player.release();
    }

    @Test
    public void aSymbolAddedRightAfterTheLoadJoinsTheLoadedList() throws Exception {
        CustomSymbolManager symbols = new CustomSymbolManager(RuntimeEnvironment.getApplication());
        symbols.loadSymbols();
        symbols.addSymbol("，", "、", "、");
        // The add comes before the load has finished, so the test polls up to 500 rounds of 10 ms,
        // idling the main looper each time (about five seconds), until the data and its symbol map
        // exist.
        for (int i = 0; i < 500 && (symbols.getSymbolData() == null || symbols.getSymbolData().getSymbols() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The entry under "，" carries the added content, which shows the load finishing afterwards
        // did not drop it.
        assertEquals("、", symbols.getSymbolData().getSymbols().get("，").getInputContent());
    }
}
