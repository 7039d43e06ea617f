/*
 * Builds a cropped image drawable: the bitmap comes from the inherited loadBitmap at the effective
 * scale, and the crop rectangle is passed through BitmapLoader.scaleRect with getScaleRatio before
 * the CropDrawable is made.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.CropDrawable;

/**
 * 图片裁剪描述
 *
 */
public class CropDrawableSpec extends ImageSourceData {

    private Rect cropRect;

    public void setCropRect(Rect rect){
        cropRect = rect;
    }

    @Override
    public AbsDrawable createDrawable(Context context, DrawParams spec, int currentState, boolean isBig) {
        CropDrawable result = null;
        Bitmap bitmap = loadBitmap(context, spec, isBig,currentState,getEffectiveScale());
        // No bitmap means no drawable.
        if (bitmap == null) {
            result = null;
        } else {
            Rect scaleRect = BitmapLoader.scaleRect(cropRect, getScaleRatio());
            result = new CropDrawable(context, bitmap, scaleRect);
        }
        return result;
    }

}
