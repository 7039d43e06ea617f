/*
 * Writes a carousel.ini and per-density image.ini files into a temporary folder, points
 * CarouselParseFrame at it and checks the SegmentInfo that loadConfig returns.
 * TestConfigStore.init runs before the frame is built, and pointing the same frame at a folder
 * without the files gives null.
 */
package app;

import android.app.Application;

import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A theme's carousel.ini gives the changing candidate-bar backgrounds, by weekday or interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarouselConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates the parent folders first so nested paths such as carousel/720 can be written; the
     * text is stored as UTF-8.
     */
    private void write(String path, String text) throws Exception {
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void carouselSlotsComeWithTheirImagesInOrder() throws Exception {
        // CAROUSEL_SET lists three slots but only Slot1 and Slot2 have sections; Slot2 names an
        // image, Gone, with no ImageGone section in image.ini.
        write("carousel/carousel.ini", "[CAROUSEL]\nVERSION=1.0\nCAROUSEL_SET=Slot1,Slot9,Slot2\n"
                + "CAROUSEL_DEFAULT=Def\nCAROUSEL_TYPE=1\nCHANGE_FREQUENCY=30\nIS_FREQUENCY_EDITABLE=0\n"
                + "[Slot1]\nFROM_TIME=Week_1\nTO_TIME=Week_3\nIMAGE=Mon\n"
                + "[Slot2]\nFROM_TIME=Week_4\nTO_TIME=Week_7\nIMAGE=Gone\n");
        // The same image table goes into the 720 and 1080 folders, so the result does not depend
        // on which density folder the parser picks.
        String images = "[ImageMon]\nType=1\nSRC=mon.png\n[ImageDef]\nType=1\nSRC=def.png\n";
        write("carousel/720/image.ini", images);
        write("carousel/1080/image.ini", images);
        Application app = RuntimeEnvironment.getApplication();
        TestConfigStore.init(app);
        CarouselParseFrame frame = new CarouselParseFrame(app);
        frame.setCarouselDirectory(tmp.getRoot().getPath(), false);
        SegmentInfo info = frame.loadConfig();

        // Slot9 has no section and is left out
        assertEquals(2, info.getSegments().size());
        SegmentItem monday = info.getSegments().get(0);
        assertEquals("Week_1", monday.getLabel());
        assertEquals("Week_3", monday.getText());
        assertEquals("mon.png", ((ImageSourceData) monday.getSource()).getFileName());
        // Slot2's missing image leaves its source null rather than dropping the slot.
        assertNull(info.getSegments().get(1).getSource());
        assertEquals("def.png", ((ImageSourceData) info.getSource()).getFileName());
        assertEquals(1, info.getIndex());
        // The timestamp 30 is the ini's CHANGE_FREQUENCY value.
        assertEquals(30L, info.getTimestamp());
        assertTrue(!info.isSelected());

        // Reusing the frame with a folder that does not exist must give null, so no result from
        // the earlier load comes back.
        frame.setCarouselDirectory(new File(tmp.getRoot(), "none").getPath(), false);
        assertNull(frame.loadConfig());
    }
}
