package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.FrameSwitchDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Builds the frame animation of the new keyboard logo (cell 1229). The frames are the images in
 * the config's folder under assets, played in file-name order; the portrait and landscape sets
 * live in sub-folders "port" and "land" when the theme has both. With no frames, no animation is
 * built and the logo stays still.
 */
public final class PredictorFactory {

    private static final String TAG = "PredictorFactory";

    /** Frames shipped with the theme that carries the animated logo. */
    private static final String LOGO_FRAME_DIR = "theme/fb8f9b60-b83c-11e6-9598-0800200c9a66/logo";

    /** One pass over the frames in 1.2 s, started 0.5 s after the keyboard shows. */
    private static final long DURATION = 1200L;
    private static final long START_DELAY = 500L;

    private PredictorFactory() {
    }

    public static FrameTimings getDefaultConfig() {
        FrameTimings timings = new FrameTimings();
        timings.name = "logo";
        timings.label = LOGO_FRAME_DIR;
        timings.startTime = START_DELAY;
        timings.endTime = START_DELAY + DURATION;
        return timings;
    }

    /**
     * Returns null when the folder holds no readable frame.
     */
    public static FrameSwitchController create(Context context, FrameTimings config, boolean land) {
        String dir = config.label + (land ? "/land" : "/port");
        String[] names = list(context, dir);
        if (names == null || names.length == 0) {
            dir = config.label;
            names = list(context, dir);
        }
        if (names == null || names.length == 0) {
            return null;
        }
        Arrays.sort(names);
        FrameSwitchDrawable frames = new FrameSwitchDrawable();
        for (String name : names) {
            Bitmap bitmap = decode(context, dir + "/" + name);
            if (bitmap != null) {
                frames.add(new MyBitmapDrawable(new BitmapDrawable(context.getResources(), bitmap)));
            }
        }
        if (frames.size() == 0) {
            return null;
        }
        // The animation walks every frame once and ends on the last one.
        config.names = names;
        config.values = new int[frames.size()];
        for (int i = 0; i < config.values.length; i++) {
            config.values[i] = i;
        }
        return new FrameSwitchController(frames, config);
    }

    private static String[] list(Context context, String dir) {
        try {
            return context.getAssets().list(dir);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "no logo frame " + path);
            }
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
