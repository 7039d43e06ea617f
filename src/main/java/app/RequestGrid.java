/*
 * Grid that draws an ImageDrawable over its base drawing and reports the image's intrinsic size as
 * its own width and height. This is how PinyinCloudGroup sizes the request state. Bounds go to
 * both the grid and the drawable, so the image fills the grid.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;

import com.iflytek.inputmethod.common.view.widget.Grid;

public class RequestGrid extends Grid {

    private ImageDrawable drawable;

    public RequestGrid(Context context, ImageDataSource dataSource) {
        super(context);

        drawable = new ImageDrawable(dataSource);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawable.draw(canvas);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        drawable.setBounds(left, top, right, bottom);
    }
}
