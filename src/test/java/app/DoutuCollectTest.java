/*
 * Serves a generated PNG from a LocalServer in a temporary folder and drives DoutuDataLoader's
 * collection: a first listing, a collect by URL, a second listing, then a delete. Observers and
 * callbacks all append to one events list. waitEvents polls that list while idling the main
 * looper, so each assertion checks both that an event arrived and where it falls in the order.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A shop picture collected from the doutu panel: it is downloaded and installed into the emoji
 * store's collection, the collect tab hears of it and lists it, and removing it tells the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DoutuCollectTest {

    /**
     * Started inside the test and stopped in tearDown after it.
     */
    private LocalServer server;
    private final List<String> events = new ArrayList<String>();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sleeps 10 ms and drains the main looper up to 1500 times, about 15 seconds, letting
     * background work run between drains; on a wrong count the failure message lists the events
     * seen.
     */
    private void waitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 1500 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(events.toString(), count, events.size());
    }

    @Test
    public void collectedPictureIsListedAndRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestConfigStore.init(context);
        File root = Files.createTempDirectory("server").toFile();
        new File(root, "files").mkdirs();
        // A 6x6 RGB image is written as files/cat.png, the file the server's getFileUrl points at.
        ImageIO.write(new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB), "png", new File(root, "files/cat.png"));
        server = new LocalServer(root);
        server.start();

        DoutuDataLoader loader = new DoutuDataLoader(context, null, null, null, null);
        loader.registerAddObserver(picture -> events.add("added " + picture.getId()));
        loader.registerDeleteObserver(pictures -> events.add("removed " + pictures.size()));
        final List<ExpPictureData> listed = new ArrayList<ExpPictureData>();
        loader.loadCollectedPictures(new LoadCallback<List<ExpPictureData>>() {
            @Override
            public void onLoadSuccess(List<ExpPictureData> data, boolean hasMore) {
                listed.addAll(data);
                events.add("listed");
            }

            @Override
            public void onLoadFail() {
                events.add("fail");
            }
        });
        // The first listing is awaited before collecting so its size can serve as the base count.
        waitEvents(1);
        int before = listed.size();
        listed.clear();

        loader.collectPicture(server.getFileUrl("cat.png"), "c7", 1, new CollectCallback2() {
            @Override
            public void onCollectSuccess(String id) {
                events.add("collected " + id);
            }

            @Override
            public void onCollectFailed(String id) {
                events.add("not collected " + id);
            }
        });
        // Three events are expected: listed, then the collect callback, then the add observer; the
        // next two assertions fix that order.
        waitEvents(3);
        assertEquals("collected c7", events.get(1));
        assertEquals("added c7", events.get(2));

        loader.loadCollectedPictures(new LoadCallback<List<ExpPictureData>>() {
            @Override
            public void onLoadSuccess(List<ExpPictureData> data, boolean hasMore) {
                for (ExpPictureData picture : data) {
                    if ("c7".equals(picture.getId())) {
                        listed.add(picture);
                    }
                }
                // data.size() - before counts what the collect added; for example, 0 earlier
                // pictures plus c7 gives 1.
                events.add("listed " + (data.size() - before));
            }

            @Override
            public void onLoadFail() {
                events.add("fail");
            }
        });
        waitEvents(4);
        assertEquals("listed 1", events.get(3));

        // Deletes the c7 entry captured by the second listing; the delete observer should report
        // one picture.
        loader.deletePicture(listed.get(0), null);
        waitEvents(5);
        assertEquals("removed 1", events.get(4));
        // Released at the end, after the last awaited event.
        loader.release();
    }
}
