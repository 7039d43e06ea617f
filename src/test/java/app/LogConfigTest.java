package app;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The data-control config that AssistHandler builds from the stats SDK decides which log types
 * the assist process's logger collects; a new config replaces the old, a broken one is ignored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogConfigTest {

    @Test
    public void dataControlNamesTheCollectedTypes() {
        DefaultLogWorker worker = new DefaultLogWorker(null, null, null, null);
        worker.handleDataControl("[{\"type\":\"18\",\"rate\":\"5\"},{\"type\":\"16\"}]");
        assertTrue(LogConfig.isInputCollectable());
        assertTrue(LogConfig.isCollectable(16));
        assertFalse(LogConfig.isCollectable(12));
        assertEquals("5", LogConfig.getDataControl(18).get("rate"));

        worker.handleDataControl("not json");
        assertTrue(LogConfig.isCollectable(16));

        worker.handleDataControl("[{\"type\":\"12\"}]");
        assertTrue(LogConfig.isCollectable(12));
        assertFalse(LogConfig.isInputCollectable());
    }
}
