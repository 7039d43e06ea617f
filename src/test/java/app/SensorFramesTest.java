/*
 * Builds a frame drawable from a style file written to a temporary folder and parsed with
 * StyleDataParser, then hands it to a RotateSensorController through a MainViewHost proxy whose
 * getBackgroundDrawable returns it. The tests either set the controller's base and last angles and
 * call moveCursor directly, or feed readings through a RotateListener after a start, finish,
 * resume, pause sequence.
 */
package app;

import android.app.Application;
import android.os.Looper;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A skin style of type 22 (a numbered image series) becomes the frame drawable that the rotation
 * sensor steps: it starts on the middle frame and a tilt moves it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorFramesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void imageSeriesStyleGivesTheFramesTheSensorSteps() throws Exception {
        DynamicFrameDrawable frames = frames();
        // The style's Section=1,5 gives five frames.
        assertEquals(5, frames.getFrameCount());

        RotateSensorController sensor = sensorOn(frames);
        sensor.reset();
        // After reset the index sits on 2, the middle of frames 0 to 4.
        assertEquals(2, frames.getFrameIndex());
        // tilted by one frame's angle (1.5 degrees) from where sensing began
        sensor.baseAngle = 0f;
        sensor.lastAngle = 1.5f;
        // That difference moves the index by exactly one frame, from 2 to 3.
        sensor.moveCursor();
        assertEquals(3, frames.getFrameIndex());
    }

    /** A long tilt walks the frames up to the last one and stops there. */
    @Test
    public void tiltStopsOnTheLastFrame() throws Exception {
        DynamicFrameDrawable frames = frames();
        RotateSensorController sensor = sensorOn(frames);
        sensor.reset();
        sensor.baseAngle = 0f;
        // 30 degrees is 20 frames' worth at 1.5 each, far more than the two steps from frame 2 to
        // the last; the five calls must leave the index clamped at 4.
        sensor.lastAngle = 30f;
        for (int i = 0; i < 5; i++) {
            sensor.moveCursor();
        }
        assertEquals(4, frames.getFrameIndex());
    }

    /** A finish just before the keyboard hides does not keep the sensor blocked once it shows again. */
    @Test
    public void tiltMovesTheFrameAfterFinishThenHideAndShow() throws Exception {
        DynamicFrameDrawable frames = frames();
        RotateSensorController sensor = sensorOn(frames);
        // The source proxy reports portrait through isLandscape and returns null for every other
        // call.
        sensor.setDrawableSource((AnimationDrawableSource) Proxy.newProxyInstance(
                AnimationDrawableSource.class.getClassLoader(), new Class<?>[] {AnimationDrawableSource.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "isLandscape".equals(method.getName()) ? Boolean.FALSE : null;
                    }
                }));
        sensor.reset();
        sensor.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        sensor.finish();
        sensor.resume();
        sensor.pause();
        // After finish, resume and pause, a second of looper time lets any delayed work from those
        // calls run before the readings arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        RotateListener readings = new RotateListener(sensor);
        readings.onRotate(0f, 0f);
        // Readings of 0 and then 1.5 degrees, one frame's angle apart, must still move the index
        // from 2 to 3 after that sequence.
        readings.onRotate(1.5f, 0f);
        assertEquals(3, frames.getFrameIndex());
    }

    private DynamicFrameDrawable frames() throws Exception {
        final File style = new File(tmp.getRoot(), "style.ini");
        FileOutputStream out = new FileOutputStream(style);
        out.write("[Style1]\nType=22\nPrefix=bg_\nSuffix=.png\nSection=1,5\n".getBytes("UTF-8"));
        out.close();
        PropFileParseFrame frame = new PropFileParseFrame() {
            @Override
            protected void registerAllDataParser() {
                // Parser id 5 is used for registering StyleDataParser and again for the search
                // path and lookup below; the three must match.
                registeDataParser(5, new StyleDataParser());
            }
        };
        frame.registeParserSearchPath(5, style.getPath());
        DrawableConfig spec = (DrawableConfig) frame.getParserResult(5, "Style1");
        return (DynamicFrameDrawable) spec.createDrawable(RuntimeEnvironment.getApplication(),
                new SkinStyleParseTest.Dir(tmp.getRoot().getPath()), false, false, 1f);
    }

    private static RotateSensorController sensorOn(final DynamicFrameDrawable frames) {
        RotateSensorController sensor = new RotateSensorController(RuntimeEnvironment.getApplication());
        sensor.setPattern((MainViewHost) Proxy.newProxyInstance(MainViewHost.class.getClassLoader(),
                new Class<?>[] {MainViewHost.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only getBackgroundDrawable answers, with the given frames; every other
                        // call returns null.
                        return "getBackgroundDrawable".equals(method.getName()) ? frames : null;
                    }
                }));
        return sensor;
    }
}
