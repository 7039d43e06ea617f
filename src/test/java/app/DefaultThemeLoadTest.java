/*
 * Loads themes through ThemeInfoParser, SkinParser2 and OffsetConfigLoader and reads back the
 * SkinLayoutCache they fill. The first test parses the asset theme's info and hands its default
 * resolution folder to SkinParser2. The second copies that theme to the cache, overwrites its 1080
 * animation files and builds the resulting animation group twice. The third loads built-in offsets
 * for a screen size, then rescales them to a wider screen.
 */
package app;

import android.animation.Animator;
import android.app.Application;
import android.util.SparseArray;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The theme shipped in assets is read as the theme loader reads a new-protocol theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultThemeLoadTest {

    @Test
    public void shippedThemeStylesOffsetsAndSpacingReachTheLayoutCache() {
        Application app = RuntimeEnvironment.getApplication();
        // parseFrom(true, ...) reads from assets and must precede parse(); the parsed info's
        // default resolution then names the folder that loadSkin reads.
        ThemeInfoParser infoParser = new ThemeInfoParser(app);
        infoParser.parseFrom(true, "theme/default");
        ThemeInfo info = infoParser.parse();
        assertTrue(info.getProtocalVersion() >= 1.0f);

        SkinParser2 parser = new SkinParser2(app);
        parser.setSkinPath("theme/default", true);
        SkinLayoutCache cache = parser.loadSkin(null, info.getDefaultRes(), true);

        SparseArray<DrawableConfig> elements = cache.getElements(false);
        // Elements are looked up by the theme's numeric ids; the casts fail if the theme gives an
        // id a different style class.
        ColorPropertiesData letter = (ColorPropertiesData) elements.get(619);
        assertEquals(0xFF222222, letter.getTextColor());
        assertEquals(0xFFFFFFFF, letter.getPressedColor());
        assertEquals(48, letter.getTextSize());
        assertEquals(0xFFE6E6E6, ((NmColorData) elements.get(201)).getColor());

        // The same element gets different bounds depending on the last flag: 6 with false, 4 with
        // true.
        assertArrayEquals(new int[]{0, 6}, cache.getBounds(-1, -1, 201, false));
        assertArrayEquals(new int[]{0, 4}, cache.getBounds(-1, -1, 201, true));
        // Regions are read by two indices; regions (1,0) and (1,2) are expected to carry spacing 8
        // and 12.
        assertEquals(8, cache.getRegion(1, 0).getSpacing());
        assertEquals(12, cache.getRegion(1, 2).getSpacing());
    }

    @Test
    public void randomKeyAnimationKeepsItsDelayOnEveryBuild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File theme = new File(app.getCacheDir(), "random-anim-theme");
        // Copying into the cache dir makes the theme writable, so the two ini files can be
        // replaced.
        FileUtils.copyDirFromAssets(app, "theme/default", theme.getPath(), true);
        assertTrue(FileUtils.writeStringToFile("[201]\nAnim_Events=1\n", theme + "/1080/anim-style.ini", true));
        // Anim1 has delay 100 and Anim2 has delay 50; the expected start delay of 150 below is
        // their sum, 100 + 50.
        assertTrue(FileUtils.writeStringToFile("[Anim_Event1]\nEvent=1\nAnim=1\n"
                + "[Anim1]\nType=6\nDelay=100\nRandom=2\n[Anim2]\nType=4\nDelay=50\nDuration=200\nValue=0,1\n",
                theme + "/1080/anim.ini", true));
        SkinParser2 parser = new SkinParser2(app);
        parser.setSkinPath(theme.getPath(), false);
        AnimationGroup3 group = parser.loadSkin(null, "1080", true).getNestedGesture(-1, -1, 201);

        // each key that shows the group builds its animators again
        final List<Animator> built = new ArrayList<Animator>();
        // A dynamic proxy implements AnimationProvider and records the Animator passed as the
        // second argument of each addAnimation call; every other method returns null.
        AnimationProvider keys = (AnimationProvider) Proxy.newProxyInstance(AnimationProvider.class.getClassLoader(),
                new Class<?>[] {AnimationProvider.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("addAnimation")) {
                            built.add((Animator) args[1]);
                        }
                        return null;
                    }
                });
        group.createAnimation(app, keys, -1, 0L, false);
        group.createAnimation(app, keys, -1, 0L, false);
        // Two builds give two animators, both with delay 150, so the delay is not lost on the
        // second build.
        assertEquals(2, built.size());
        assertEquals(150L, built.get(0).getStartDelay());
        assertEquals(150L, built.get(1).getStartDelay());
    }

    @Test
    public void builtInOffsetsComeFromTheNearestScreenWidthAndRescale() {
        Application app = RuntimeEnvironment.getApplication();
        SkinLayoutCache cache = new SkinLayoutCache();
        OffsetConfigLoader loader = new OffsetConfigLoader();
        // For a 1280x800 screen the loader is expected to choose the 720 offset folder.
        loader.load(app, cache, "common", 1280, 800);
        assertEquals("720", loader.getOffsetPath());
        assertArrayEquals(new int[]{0, 4}, cache.getBounds(-1, -1, 201, false));
        // Rescaling to 1440 from the 720 base doubles the offset: 1440 / 720 = 2, so 4 becomes 8.
        cache.rescale(1440, loader.getOffsetPath());
        assertArrayEquals(new int[]{0, 8}, cache.getBounds(-1, -1, 201, false));

        // An unknown theme name leaves getOffsetPath null, so the same loader does not keep the
        // earlier 720.
        loader.load(app, new SkinLayoutCache(), "missing", 1080, 1920);
        assertNull(loader.getOffsetPath());
    }
}
