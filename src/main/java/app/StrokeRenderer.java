/*
 * Turns touch events into smoothed stroke paths and draws them. addTracePoints grows the current
 * Path point by point and asks the invalidate listener to repaint only the area around the new
 * segment. draw paints every stored path with the one shared Paint, and clearPoints or close empty
 * the list and repaint everything. Brush changes go to that same Paint, so they restyle strokes
 * already drawn at the next draw.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.iflytek.coreplugin.ICallback;
import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.IHandWritingPainter;
import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.OnInvalidateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in handwriting painter: each stroke is a smoothed path drawn with the brush's width
 * and colour, round at the ends, until the strokes are cleared. It draws the same in every
 * recognition manner; the handwriting-effect plugin takes its place when enabled.
 */
public class StrokeRenderer implements IHandWritingPainter {

    /**
     * Every stroke since the last clear, including the unfinished one: a stroke is added at
     * touch-down, so draw shows it growing before the finger lifts.
     */
    private final List<Path> strokes = new ArrayList<Path>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF strokeBounds = new RectF();
    private final Rect dirty = new Rect();
    private OnInvalidateListener listener;
    private Path current;
    /**
     * The previous clamped point: the control point of the next curve and one corner of the dirty
     * rectangle.
     */
    private float lastX;
    private float lastY;
    private int width;
    private int height;
    private int manner;
    private int type;
    private boolean autoRecognize;

    public StrokeRenderer() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xff000000);
        paint.setStrokeWidth(8);
    }

    @Override
    public void setCallback(ICallback callback) {
    }

    @Override
    public void setOnInvalidateListener(OnInvalidateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBound(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setBrushParam(int width, int color) {
        // A width of zero or less keeps the current width; the colour is always taken.
        if (width > 0) {
            paint.setStrokeWidth(width);
        }
        paint.setColor(color);
    }

    @Override
    public void setRecognizeManner(int manner, int type) {
        this.manner = manner;
        this.type = type;
    }

    /** The manner, and whether the writing is recognised by itself after a pause. */
    public void setRecognizeManner(int manner, boolean autoRecognize) {
        this.manner = manner;
        this.autoRecognize = autoRecognize;
    }

    @Override
    public void addTracePoints(MotionEvent event) {
        // Points are clamped to 0..width and 0..height once a bound is set; before setBound only
        // negative values are clamped, to 0.
        float x = Math.max(0, Math.min(event.getX(), width > 0 ? width : event.getX()));
        float y = Math.max(0, Math.min(event.getY(), height > 0 ? height : event.getY()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                // a dot for a tap
                current.lineTo(x + 0.1f, y);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up with no open stroke (no down seen, or cleared mid-stroke) is
                // ignored.
                if (current == null) {
                    return;
                }
                // Curves to the midpoint of the last and new points, with the last point as
                // control, which smooths corners; e.g. last (10,10) and new (30,20) end the curve
                // at (20,15). On up, a straight line then reaches the real final point.
                current.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    current.lineTo(x, y);
                    current = null;
                }
                break;
            default:
                return;
        }
        invalidateAround(x, y);
        lastX = x;
        lastY = y;
    }

    private void invalidateAround(float x, float y) {
        if (listener == null) {
            return;
        }
        // Pads by the whole stroke width; e.g. last (10,10), new (30,20) and width 8 give a dirty
        // rect from 2,2 to 38,28.
        float half = paint.getStrokeWidth();
        strokeBounds.set(Math.min(x, lastX) - half, Math.min(y, lastY) - half, Math.max(x, lastX) + half,
                Math.max(y, lastY) + half);
        strokeBounds.roundOut(dirty);
        listener.onInvalidate(dirty);
    }

    @Override
    public void draw(Canvas canvas) {
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, paint);
        }
    }

    @Override
    public void clearPoints() {
        strokes.clear();
        current = null;
        if (listener != null) {
            listener.onInvalidate();
        }
    }

    @Override
    public void close() {
        clearPoints();
    }

    @Override
    public void destroy() {
        strokes.clear();
        current = null;
        listener = null;
    }
}
