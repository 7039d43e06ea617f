/*
 * Checks that an installed and enabled font becomes the typeface of a key label, and that
 * disabling it brings the earlier typeface back. The test finds the text drawable of the q key by
 * walking the keyboard's grid tree and records its typeface. It copies a bundled TTF into a
 * temporary folder as Serif.ttf, then installs and enables it through the font service taken from
 * the bundle context. Both checks read that one drawable object, so its paint must be updated in
 * place across the font changes.
 */
package app;

import android.graphics.Rect;
import android.graphics.Typeface;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.FontUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.constants.FontConstants;
import com.iflytek.inputmethod.depend.main.services.IRemoteFont;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * From the start: a font installed and enabled through the font service is the typeface
 * the keyboard's key labels are drawn with; disabling it gives the keys their theme's font back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KeyFontFromStartTest extends BoundImeCase {

    /**
     * TemporaryFolder makes a fresh directory before the test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anEnabledFontDrawsTheKeyLabels() throws Exception {
        ImeManager ime = (ImeManager) FIGI.getBundleContext().getServiceSync(ImeProxy.class.getName());
        // The label is looked up once and kept, so the checks after enabling and after disabling
        // read this same drawable's paint.
        TextDrawable label = label(((KeyboardContainer) ime.candidateViewManager.getMainView()).getKeyboard());
        assertNotNull(label);
        Typeface theme = label.getPaint().getTypeface();

        IRemoteFont fonts = (IRemoteFont) FIGI.getBundleContext().getServiceSync(IRemoteFont.class.getName());
        // the font file is a copy of one that Robolectric's graphics carry, under the given name
        String ttf = new File(tmp.getRoot(), "Serif.ttf").getPath();
        // Files.copy without a replace option throws if the target exists; the folder is new for
        // each run, so it does not.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/Arvo-Bold.ttf")) {
            Files.copy(in, new File(ttf).toPath());
        }
        // The install listener ignores its result, and the font is enabled next by its file name.
        fonts.installFont(ttf, new IImeInstallResultListener.Stub() {
            public void onImeInstallFinish(int type, String id, String path, int code) {
            }
        });
        fonts.enableFont("Serif.ttf");
        // The keyboard is invalidated and settled before each typeface check, after enabling and
        // again after disabling.
        keyboard.invalidate();
        settle();
        Typeface font = label.getPaint().getTypeface();
        assertNotEquals(theme, font);
        // The expected path is the enabled-font directory plus a folder named after the font,
        // holding the file. assertSame passes only if FontUtils returns the very Typeface object
        // the label holds for that path, not an equal new one.
        assertSame(FontUtils.createFontFromFile(FontConstants.getEnabledFontDirPath(editor.getContext())
                + "/Serif/Serif.ttf"), font);

        fonts.disableCurrentFont();
        keyboard.invalidate();
        settle();
        assertEquals(theme, label.getPaint().getTypeface());
    }

    /** The text drawable of the first key that shows a letter. */
    private static TextDrawable label(Grid grid) {
        // The search is depth first: children are searched in order and the first match wins, so
        // the q returned is the first in traversal order.
        if (grid instanceof GridGroup) {
            for (int i = 0; i < ((GridGroup) grid).getChildCount(); i++) {
                TextDrawable found = label(((GridGroup) grid).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        } else if (grid instanceof AnchorView) {
            // For an anchor leaf, its private cell list is read by reflection. Each pair holds a
            // cell rectangle and its drawable, and only a multicolour text drawable showing q, in
            // either case, matches.
            List<Pair<Rect, AbsDrawable>> cells = ReflectionHelpers.getField(grid, "mCellDrawables");
            for (Pair<Rect, AbsDrawable> pair : cells) {
                if (pair.second instanceof MultiColorTextDrawable
                        && "q".equalsIgnoreCase(((MultiColorTextDrawable) pair.second).getText())) {
                    return ((MultiColorTextDrawable) pair.second).getTextDrawable();
                }
            }
        }
        // null means this subtree has no q, letting the caller go on to its next child.
        return null;
    }
}
