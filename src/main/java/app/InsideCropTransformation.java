package app;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class InsideCropTransformation extends BitmapTransformation {

    public InsideCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform;
        final int width = result.getWidth();
        final int height = result.getHeight();
        // Calls fitCenter when the image is wider than the target or at least as tall. Otherwise
        // the input is returned unchanged.
        if (width > outWidth || height >= outHeight) {
            result = TransformationUtils.fitCenter(result, pool, outWidth, outHeight);
        }
        return result;
    }

    @Override
    public String getId() {
        return "com.iflytek.inputmethod.common.image.glide.GlideImageLoader.InsideTransformation";
    }
}
