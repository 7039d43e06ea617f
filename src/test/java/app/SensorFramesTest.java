package app;

import android.app.Application;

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

import static org.junit.Assert.assertEquals;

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
        final File style = new File(tmp.getRoot(), "style.ini");
        FileOutputStream out = new FileOutputStream(style);
        out.write("[Style1]\nType=22\nPrefix=bg_\nSuffix=.png\nSection=1,5\n".getBytes("UTF-8"));
        out.close();
        PropFileParseFrame frame = new PropFileParseFrame() {
            @Override
            protected void registerAllDataParser() {
                registeDataParser(5, new StyleDataParser());
            }
        };
        frame.registeParserSearchPath(5, style.getPath());
        Application app = RuntimeEnvironment.getApplication();
        DrawableConfig spec = (DrawableConfig) frame.getParserResult(5, "Style1");
        final DynamicFrameDrawable frames = (DynamicFrameDrawable) spec.createDrawable(app,
                new SkinStyleParseTest.Dir(tmp.getRoot().getPath()), false, false, 1f);
        assertEquals(5, frames.getFrameCount());

        RotateSensorController sensor = new RotateSensorController(app);
        sensor.setPattern((MainViewHost) Proxy.newProxyInstance(MainViewHost.class.getClassLoader(),
                new Class<?>[] {MainViewHost.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getBackgroundDrawable".equals(method.getName()) ? frames : null;
                    }
                }));
        sensor.reset();
        assertEquals(2, frames.getFrameIndex());
        // tilted by one frame's angle (1.5 degrees) from where sensing began
        sensor.baseAngle = 0f;
        sensor.lastAngle = 1.5f;
        sensor.moveCursor();
        assertEquals(3, frames.getFrameIndex());
    }
}
