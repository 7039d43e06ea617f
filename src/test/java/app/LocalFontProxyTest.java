/*
 * Checks that a font item whose file sits in the enabled-font folder yields a
 * CustomFontDrawingProxy with a loaded typeface that measures text, and that a proxy aimed at an
 * absent file fails to load and keeps no typeface.
 */
package app;

import android.app.Application;
import android.graphics.Paint;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy;
import com.iflytek.inputmethod.depend.input.font.constants.FontConstants;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An enabled font of the vendor source is read from its file when the key text proxy is made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalFontProxyTest {

    /**
     * Passed as the font item's last argument, the source that picks the custom proxy.
     */
    private static final String VENDOR = "\u6c49\u4eea\u5b57\u4f53";

    @Test
    public void vendorFontIsLoadedFromTheEnabledFontFolder() {
        Application app = RuntimeEnvironment.getApplication();
        // The font file is a copy of one this machine has, under the name the item gives.
        String dir = FontConstants.getEnabledFontDirPath(app) + File.separator + "f1";
        // The folder must exist before the copy; its name matches the item's id "f1".
        new File(dir).mkdirs();
        // Needs the DejaVu font on the machine running the test, or this assertion fails.
        assertTrue(FileUtils.copyFile("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf",
                dir + File.separator + "kai.ttf", true));

        TextDrawingProxy proxy = FontDrawingFactory.createLocalFontProxy(app,
                new LocalFontItem("f1", "Kai", "kai.ttf", VENDOR));
        assertTrue(proxy instanceof CustomFontDrawingProxy);
        assertNotNull(proxy.getTypeface());
        // A width above zero shows the loaded typeface really measures text.
        assertTrue(proxy.measureText("W", new Paint()) > 0);

        // This file is never written, so loading must fail.
        CustomFontDrawingProxy missing = new CustomFontDrawingProxy(dir + File.separator + "none.ttf");
        assertFalse(missing.load(app));
        assertNull(missing.getTypeface());
    }
}
