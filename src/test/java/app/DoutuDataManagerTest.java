/*
 * Writes small PNGs into the cache and passes them to DoutuDataManager, which works over a
 * PictureRepository. A single listener records add, delete and load-finish events into one list,
 * and waitEvents idles the main looper until the expected count arrives. Registering the listener
 * leads to a load-finish event, which each test awaits before going on. A second manager built on
 * the same app then plays the next start.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.List;

/**
 * The collected doutu pictures: a picture file is installed once (the same content again is
 * reported installed without a second entry), stays in the store for the next start, and is
 * deleted with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class DoutuDataManagerTest {

    private final List<String> events = new ArrayList<String>();
    /**
     * The list from the latest load-finish event, kept so the test can read a stored path and
     * delete those pictures.
     */
    private List<ExpPictureData> loaded;

    private final OnExpPictureOperationListener listener = new OnExpPictureOperationListener() {
        @Override
        public void onExpPictureAdd(ExpPictureData picture) {
            // Records only the file name of the preview path; the assertion expects a .static
            // suffix.
            events.add("add " + new File(picture.getPreUrl()).getName());
        }

        @Override
        public void onExpPictureDelete(List<ExpPictureData> deleted, int status) {
            events.add("delete " + deleted.size());
        }

        @Override
        public void onExpPictureLoadFinish(List<ExpPictureData> pictures) {
            loaded = pictures;
            events.add("loaded " + pictures.size());
        }
    };

    private void waitEvents(int count) throws InterruptedException {
        // Polls up to 900 times at 10 ms, about 9 seconds.
        for (int i = 0; i < 900 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(events.toString(), count, events.size());
    }

    private File picture(Application app, String name) throws Exception {
        // Every call draws the same 4x4 image with one red pixel, so a.png and b.png hold
        // identical content.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xff0000);
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void picturesAreInstalledOnceKeptAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DoutuDataManager manager = new DoutuDataManager(new PictureRepository(app));
        manager.registerListener(listener);
        waitEvents(1);

        manager.installPictureAsync("a", picture(app, "a.png").getPath(), false, null,
                (id, key, path, status) -> events.add("installed " + key + " " + status));
        // b has the same pixels as a, so the expected events are loaded, installed a 0, add,
        // installed b 0: status 0 for b but no second add.
        manager.installPictureAsync("b", picture(app, "b.png").getPath(), false, null,
                (id, key, path, status) -> events.add("installed " + key + " " + status));
        waitEvents(4);
        assertEquals("installed a 0", events.get(1));
        assertEquals("installed b 0", events.get(3));
        assertEquals(true, events.get(2).startsWith("add ") && events.get(2).endsWith(".static"));

        // A new manager over a new repository loads exactly one picture, so the single entry was
        // kept in the store.
        DoutuDataManager restarted = new DoutuDataManager(new PictureRepository(app));
        restarted.registerListener(listener);
        waitEvents(5);
        assertEquals("loaded 1", events.get(4));

        File stored = new File(loaded.get(0).getPreUrl());
        assertEquals(true, stored.isFile());
        // The delete is given a new list holding the loaded pictures, not the list field itself.
        restarted.deletePicturesAsync(new ArrayList<ExpPictureData>(loaded));
        waitEvents(6);
        assertEquals("delete 1", events.get(5));
        // Deleting removes the stored file as well as the entry.
        assertEquals(false, stored.exists());
    }

    @Test
    public void picturesOfTheOldFolderAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A picture placed as a.static in the sdcard picture folder before the manager starts must
        // still be there after the first load finishes.
        File oldDir = new File(ExpDataConstant.getSdcardExpressionPictureDir());
        oldDir.mkdirs();
        File old = new File(oldDir, "a.static");
        java.nio.file.Files.copy(picture(app, "a.png").toPath(), old.toPath());
        DoutuDataManager manager = new DoutuDataManager(new PictureRepository(app));
        manager.registerListener(listener);
        waitEvents(1);
        assertEquals(true, old.isFile());
    }
}
