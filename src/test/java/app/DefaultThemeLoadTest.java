package app;

import android.app.Application;
import android.util.SparseArray;

import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        ThemeInfoParser infoParser = new ThemeInfoParser(app);
        infoParser.parseFrom(true, "theme/default");
        ThemeInfo info = infoParser.parse();
        assertTrue(info.getProtocalVersion() >= 1.0f);

        SkinParser2 parser = new SkinParser2(app);
        parser.setSkinPath("theme/default", true);
        SkinLayoutCache cache = parser.loadSkin(null, info.getDefaultRes(), true);

        SparseArray<DrawableConfig> elements = cache.getElements(false);
        ColorPropertiesData letter = (ColorPropertiesData) elements.get(619);
        assertEquals(0xFF222222, letter.getTextColor());
        assertEquals(0xFFFFFFFF, letter.getPressedColor());
        assertEquals(48, letter.getTextSize());
        assertEquals(0xFFE6E6E6, ((NmColorData) elements.get(201)).getColor());

        assertArrayEquals(new int[]{0, 6}, cache.getBounds(-1, -1, 201, false));
        assertArrayEquals(new int[]{0, 4}, cache.getBounds(-1, -1, 201, true));
        assertEquals(8, cache.getRegion(1, 0).getSpacing());
        assertEquals(12, cache.getRegion(1, 2).getSpacing());
    }

    @Test
    public void builtInOffsetsComeFromTheNearestScreenWidthAndRescale() {
        Application app = RuntimeEnvironment.getApplication();
        SkinLayoutCache cache = new SkinLayoutCache();
        OffsetConfigLoader loader = new OffsetConfigLoader();
        loader.load(app, cache, "common", 1280, 800);
        assertEquals("720", loader.getOffsetPath());
        assertArrayEquals(new int[]{0, 4}, cache.getBounds(-1, -1, 201, false));
        cache.rescale(1440, loader.getOffsetPath());
        assertArrayEquals(new int[]{0, 8}, cache.getBounds(-1, -1, 201, false));

        loader.load(app, new SkinLayoutCache(), "missing", 1080, 1920);
        assertNull(loader.getOffsetPath());
    }
}
