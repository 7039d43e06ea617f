package app;

import android.content.Context;
import android.graphics.Paint;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.FontUtils;

/**
 * Draws text with a font file that is read only when load is called, for fonts of a vendor
 * whose files are large: until then, or when the file is no readable font, text is drawn in the
 * typeface of the drawable's own paint.
 */
public class CustomFontDrawingProxy extends PaintDrawingProxy {

    private static final String TAG = "CustomFontDrawingProxy";

    private final String fontPath;
    private final Paint fontPaint;
    private boolean loaded;

    public CustomFontDrawingProxy(String fontPath) {
        this(fontPath, new Paint());
    }

    private CustomFontDrawingProxy(String fontPath, Paint paint) {
        super(paint);
        this.fontPath = fontPath;
        this.fontPaint = paint;
    }

    /**
     * Reads the font file once; later calls keep the first result. Returns whether a typeface
     * was read.
     */
    public boolean load(Context context) {
        if (!loaded) {
            loaded = true;
            FontUtils.setFileFont(fontPath, fontPaint);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "load " + fontPath + ": " + (fontPaint.getTypeface() != null));
            }
        }
        return fontPaint.getTypeface() != null;
    }
}
