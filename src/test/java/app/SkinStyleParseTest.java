package app;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Key styles and images of a skin's ini files become key drawables through the skin parsers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinStyleParseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Resources of a skin folder on disk. */
    static class Dir implements DrawParams {
        final String dir;

        Dir(String dir) {
            this.dir = dir;
        }

        @Override
        public AbsDrawable getDrawable(int i, int j, boolean flag, int k) {
            return null;
        }

        @Override
        public void putDrawable(AbsDrawable drawable, int i, int j, boolean flag, int k) {
        }

        @Override
        public String getResourcePath(KeyInfo keyInfo, boolean flag, int i) {
            return dir + File.separator;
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

    private File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f;
    }

    @Test
    public void stylesAndImagesOfASkinBecomeKeyDrawables() throws Exception {
        Bitmap art = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.WHITE);
        FileOutputStream png = new FileOutputStream(new File(tmp.getRoot(), "key.png"));
        art.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        final File image = write("image.ini", "[ImageKey]\nType=1\nSRC=key.png\n[ImageGone]\nType=1\nSRC=none.png\n[ImageOdd]\nType=4\nSRC=key.png\n");
        final File style = write("style.ini", "[Style1]\nNM_Color=#ffffff\nPS_Color=#3366ff\nWidth=120\n");
        PropFileParseFrame frame = new PropFileParseFrame() {
            @Override
            protected void registerAllDataParser() {
                registeDataParser(6, new ElementDispatchParser());
                registeDataParser(5, new ColorSetParser());
            }
        };
        frame.registeParserSearchPath(6, image.getPath());
        frame.registeParserSearchPath(5, style.getPath());
        Application app = RuntimeEnvironment.getApplication();
        Dir skin = new Dir(tmp.getRoot().getPath());

        ImageSourceData key = (ImageSourceData) frame.getParserResult(6, "ImageKey");
        assertEquals("key.png", key.getFileName());
        AbsDrawable face = key.createDrawable(app, skin, 1, false);
        assertEquals(40, face.getIntrinsicWidth());
        assertEquals(30, face.getIntrinsicHeight());
        assertNull(((ImageSourceData) frame.getParserResult(6, "ImageGone")).createDrawable(app, skin, 1, false));
        // type 4 has no element parser
        assertNull(frame.getParserResult(6, "ImageOdd"));

        ColorSetData colors = (ColorSetData) frame.getParserResult(5, "Style1");
        assertEquals(120, colors.getWidth());
        MultiColorDrawable bg = (MultiColorDrawable) colors.createDrawable(app, skin, false, false, 1f);
        bg.setState(KeyState.makeState(true, false, false, false, false));
        assertEquals(Color.WHITE, bg.getColor());
        bg.setState(KeyState.makeState(true, true, false, false, false));
        assertEquals(Color.parseColor("#3366ff"), bg.getColor());
        // no focused colour in the file: the normal one shows
        bg.setState(KeyState.makeState(true, false, false, true, false));
        assertTrue(bg.getColor() == Color.WHITE);
    }
}
