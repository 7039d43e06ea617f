package app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy;

/**
 * Draws text with the typeface of a given Paint (a font from assets or a file), keeping the
 * size and colour of the paint of the drawable.
 */
public class PaintDrawingProxy implements TextDrawingProxy {

    private final Paint fontPaint;

    public PaintDrawingProxy(Paint paint) {
        fontPaint = paint;
    }

    @Override
    public Typeface getTypeface() {
        return fontPaint != null ? fontPaint.getTypeface() : null;
    }

    @Override
    public float measureText(String text, Paint paint) {
        Typeface old = paint.getTypeface();
        paint.setTypeface(getTypeface());
        float w = paint.measureText(text);
        paint.setTypeface(old);
        return w;
    }

    @Override
    public void drawText(Canvas canvas, String text, int start, int end, float x, float y, Paint paint) {
        Typeface old = paint.getTypeface();
        paint.setTypeface(getTypeface());
        canvas.drawText(text, start, end, x, y, paint);
        paint.setTypeface(old);
    }
}
