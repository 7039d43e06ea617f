/*
 * Parses the portrait pinyin layout for a 1080-pixel width, builds it into key grids and draws
 * them to a bitmap. A theme manager loads the default theme's manifest and then the theme at 1080
 * by 1920. Two dynamic proxies give the config answers: the skin UI with a composing state cache,
 * and the theme as style resolver. Params answers the drawable cache with nothing cached and one
 * asset folder for every resource. The checks cover the key count, the q key's position and two
 * pixel colours.
 */
package app;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The shipped portrait layout is parsed from assets, built into key grids and drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardLayoutTest {

    /** The skin's drawable cache as the layout sees it: nothing cached, resources in assets. */
    static class Params implements DrawParams {
        /**
         * Every lookup misses, so each key drawable is made anew; putDrawable drops what it is
         * given.
         */
        @Override
        public AbsDrawable getDrawable(int i, int j, boolean flag, int k) {
            return null;
        }

        @Override
        public void putDrawable(AbsDrawable drawable, int i, int j, boolean flag, int k) {
        }

        @Override
        public String getResourcePath(KeyInfo keyInfo, boolean flag, int i) {
            // Every key, whatever its state, resolves its resources under the one portrait 1080
            // folder.
            return "layout/1080/port/";
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public boolean isFeatureEnabled(int i) {
            return false;
        }
    }

    @Test
    public void portraitPinyinLayoutBuildsAndDrawsItsKeys() {
        Application app = RuntimeEnvironment.getApplication();
        final ThemeDataManager theme = new ThemeDataManager(app);
        theme.loadManifest();
        // The path of the manifest's default item becomes the theme directory before the theme is
        // loaded.
        theme.setThemeDir(true, theme.getManifest().getDefaultManifestItem().getPath());
        theme.loadTheme(1080, 1920);
        final StateCache composing = new StateCache();
        final ThemeSource skinUi = (ThemeSource) Proxy.newProxyInstance(ThemeSource.class.getClassLoader(),
                new Class[]{ThemeSource.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only getComposingState answers; every other method of the skin proxy
                        // returns null.
                        return "getComposingState".equals(method.getName()) ? composing : null;
                    }
                });
        ConfigData config = (ConfigData) Proxy.newProxyInstance(ConfigData.class.getClassLoader(),
                new Class[]{ConfigData.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("getSkinUi".equals(method.getName())) {
                            return skinUi;
                        }
                        // Every config method other than these two returns null.
                        return "getStyleResolver".equals(method.getName()) ? theme : null;
                    }
                });

        // The parser is made for width 1080, the same width as the asset folder Params gives and
        // the bitmap drawn below.
        PairedLayout layout = new LayoutDataParser(app, 1080).parseLayout(0, 0, 1, false);
        assertNotNull(layout);
        // Drawing data is prepared with Params before the layout is built into grids with the
        // proxied config.
        layout.drawLayout(app, new Params(), false, null, false, 1f);
        LayoutArea area = layout.buildLayout(app, 1f, 1f, 1f, 1080, 1f, 1f, false, config);

        CandidateView3 keyboard = area.getSecondaryGrid();
        // The keyboard grid holds 33 children. The child with id 1 is the one placed at 4, 144 in
        // the grid's coordinates.
        assertEquals(33, keyboard.getChildCount());
        Grid q = keyboard.findViewById(1);
        assertEquals(4, q.getLeft());
        assertEquals(144, q.getTop());

        Bitmap bitmap = Bitmap.createBitmap(1080, 788, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is 1080 by 788. Pixel 10,150 lies inside the key that starts at 4,144, and
        // pixel 2,400 lies left of that key's left edge at 4.
        keyboard.draw(canvas);
        // a letter key is white, the board around it grey
        assertEquals(0xFFFFFFFF, bitmap.getPixel(10, 150));
        assertEquals(0xFFD7DADF, bitmap.getPixel(2, 400));
    }
}
