/*
 * Animates only the anchor view's background: bounds span the whole view, drawing paints just the
 * background, and alpha goes to the background drawable captured at construction.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class BackgroundAnimation extends BaseAnimation {

    @Nullable
    private AbsDrawable background;

    public BackgroundAnimation(@NonNull AnchorView view) {
        super(view);
        background = view.getBackground();
    }

    @Override
    Rect measure(@NonNull AnchorView view) {
        Rect rect = new Rect();
        view.getBounds(rect);
        return rect;
    }

    @Override
    void drawContent(Canvas canvas) {
        view.drawBackground(canvas);
    }

    @Override
    public void setAlphaValue(int value) {
        // With no background, alpha changes and resets do nothing.
        if (background!=null){
            background.setAlpha(value);
        }
    }

    @Override
    public void resetState() {
        if (background!=null){
            // 255 restores full opacity.
            background.setAlpha(255);
        }
    }
}
