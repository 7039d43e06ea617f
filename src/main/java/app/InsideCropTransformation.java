package app;

import android.content.Context;
import android.graphics.Bitmap;

public class InsideCropTransformation extends BaseBitmapTransformation {

    public InsideCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapReusePool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform;
        final int width = result.getWidth();
        final int height = result.getHeight();
        // Calls scaleToFit when the image is wider than the target or at least as tall. Otherwise
        // the input is returned unchanged.
        if (width > outWidth || height >= outHeight) {
            result = BitmapScaler.scaleToFit(result, pool, outWidth, outHeight);
        }
        return result;
    }

    @Override
    public String getId() {
        return "com.iflytek.inputmethod.common.image.glide.GlideImageLoader.InsideTransformation";
    }
}
