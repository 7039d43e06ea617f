/*
 * Draws the tinted waiting icon from ImageDataSource stretched to this drawable's bounds, and
 * reports the icon's intrinsic size as its own. Scaling, merging, alpha and color-filter calls do
 * nothing here; the tint always comes from the source's text color.
 */
package app;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

public class ImageDrawable extends AbsDrawable {

    private ImageDataSource imageSource;

    public ImageDrawable(ImageDataSource imageSource) {
        this.imageSource = imageSource;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable icon = imageSource.getTintedIcon();
        icon.setBounds(getBounds());
        icon.draw(canvas);
    }

    @Override
    public void scale(float scale) {

    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {

    }

    @Override
    public void setColorFilter(SparseIntArray spans) {

    }

    @Override
    public int getIntrinsicHeight() {
        // Size queries go through getTintedIcon too, so they also retint the icon.
        return imageSource.getTintedIcon().getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return imageSource.getTintedIcon().getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
