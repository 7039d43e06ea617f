package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.iflytek.inputmethod.main.R;

/**
 * The lens of the magnifier window: the callback's drawing, scaled up and clipped to a circle,
 * under the round frame. Its size is the frame's.
 */
public class MagnifierView extends View {
    private static final float SCALE = 1.5f;

    private MagnifierDrawCallback callback;
    private final Drawable frame;
    private final Path clip = new Path();

    public MagnifierView(Context context, MagnifierDrawCallback callback) {
        super(context);
        this.callback = callback;
        frame = DrawableUtils.getDrawable2(context, R.drawable.magnifier_round);
    }

    public void setMagnifierDrawCallback(MagnifierDrawCallback callback) {
        this.callback = callback;
    }

    public int getMagnifierViewWidth() {
        return frame == null ? 0 : Math.max(frame.getIntrinsicWidth(), 0);
    }

    public int getMagnifierViewHeight() {
        return frame == null ? 0 : Math.max(frame.getIntrinsicHeight(), 0);
    }

    /**
     * Hides the lens until it is shown at its new place, so it never shows old content there.
     */
    public void resetMagnifier() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getMagnifierViewWidth(), getMagnifierViewHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (callback != null) {
            canvas.save();
            clip.reset();
            clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.scale(SCALE, SCALE, width / 2f, height / 2f);
            callback.onDrawMagnifier(canvas, width, height);
            canvas.restore();
        }
        if (frame != null) {
            frame.setBounds(0, 0, width, height);
            frame.draw(canvas);
        }
    }
}
