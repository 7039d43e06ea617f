package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.FrameSwitchDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A numbered series of images, prefix + n + suffix for n from start to end (e.g. "bg_" 1..8
 * ".png"), shown as frames; each frame is placed by the scale type, cropped from an offset when
 * one is set.
 */
public class ImageSectionData extends DrawableConfig {

    private String prefix;
    private String suffix;
    private int start;
    private int end = -1;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private int offsetX = -1;
    private int offsetY = -1;

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /** The file name of frame n. */
    public String getFrameName(int n) {
        return (prefix != null ? prefix : "") + n + (suffix != null ? suffix : "");
    }

    @Override
    public AbsDrawable createDrawable(Context context, DrawParams params, boolean restore, boolean lowercase, float scale) {
        if (end < start) {
            return null;
        }
        String dir = params.getResourcePath(KeyInfo.png, restore, type);
        boolean asset = params.isFeatureEnabled(type);
        FrameSwitchDrawable frames = new FrameSwitchDrawable();
        for (int n = start; n <= end; n++) {
            Bitmap bitmap = decode(context, (dir != null ? dir : "") + getFrameName(n), asset);
            if (bitmap == null) {
                continue;
            }
            MyBitmapDrawable d = new MyBitmapDrawable(new BitmapDrawable(context.getResources(), bitmap), scale);
            d.setScaleType(scaleType);
            if (offsetX >= 0 && offsetY >= 0) {
                d.setCropOffset(offsetX, offsetY);
            }
            d.setAlpha(alpha);
            frames.add(d);
        }
        return frames.size() > 0 ? frames : null;
    }

    private static Bitmap decode(Context context, String path, boolean asset) {
        if (!asset) {
            return BitmapFactory.decodeFile(path);
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public DrawableConfig mergeWith(DrawableConfig other) {
        // Another image series replaces this one; any other style keeps it.
        return other instanceof ImageSectionData ? other : this;
    }

    @Override
    public DrawableConfig copy() {
        ImageSectionData same = new ImageSectionData();
        copyTo(same);
        same.prefix = prefix;
        same.suffix = suffix;
        same.start = start;
        same.end = end;
        same.scaleType = scaleType;
        same.offsetX = offsetX;
        same.offsetY = offsetY;
        return same;
    }
}
