package com.iflytek.inputmethod.depend.input.skin;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Number helpers of the skin data: float comparison, keyboard height steps, resolutions and
 * nine-patch chunks made from stretch and padding rects.
 */
public class DataUtilsBase {

    /** One keyboard height step of the settings is 5 % of the normal height. */
    private static final float HEIGHT_STEP = 0.05f;
    private static final float EPSILON = 0.0001f;
    private static final int NO_COLOR = 0x00000001;

    protected DataUtilsBase() {
    }

    public static boolean equalOfFloat(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }

    /** The height change of a settings value, e.g. 4 gives 0.2. */
    public static float getHeightModifiedRatioByModifiedValue(float value) {
        return value * HEIGHT_STEP;
    }

    /** The height ratio of a settings value, e.g. 4 gives 1.2 and -10 gives 0.5. */
    public static float getHeightRatioByModifiedValue(float value) {
        return 1.0f + getHeightModifiedRatioByModifiedValue(value);
    }

    public static float getHeightRatioByModifiedValue(int value) {
        return getHeightRatioByModifiedValue((float) value);
    }

    /** The settings value of a height ratio (the inverse), rounded: 1.2 gives 4. */
    public static int getMotifiedValueByHeightRatio(float ratio) {
        return Math.round((ratio - 1.0f) / HEIGHT_STEP);
    }

    /**
     * The two sides of a resolution written "1920x1080" (or with '*'), long side first; a single
     * number gives it twice. Null when it cannot be read.
     */
    public static int[] getResolution(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.trim().split("[xX*]");
        try {
            int a = Integer.parseInt(parts[0].trim());
            int b = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : a;
            return new int[] {Math.max(a, b), Math.min(a, b)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** rect scaled by (scaleX, scaleY) about the origin, as a new rect. */
    public static Rect scale(float scaleX, float scaleY, Rect rect) {
        if (rect == null) {
            return null;
        }
        return new Rect(Math.round(rect.left * scaleX), Math.round(rect.top * scaleY),
                Math.round(rect.right * scaleX), Math.round(rect.bottom * scaleY));
    }

    /**
     * The serialized nine-patch chunk of bitmap stretching stretch.left..right and
     * stretch.top..bottom, with padding (distances from the edges; null for none).
     */
    public static byte[] getNinePatchChunk(Bitmap bitmap, Rect stretch, Rect padding) {
        if (bitmap == null || stretch == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] xDivs = {clamp(stretch.left, w), clamp(Math.max(stretch.left + 1, stretch.right), w)};
        int[] yDivs = {clamp(stretch.top, h), clamp(Math.max(stretch.top + 1, stretch.bottom), h)};
        int xRegions = xDivs[0] > 0 ? 3 : 2;
        int yRegions = yDivs[0] > 0 ? 3 : 2;
        if (xDivs[1] >= w) {
            xRegions--;
        }
        if (yDivs[1] >= h) {
            yRegions--;
        }
        int colors = Math.max(1, xRegions * yRegions);
        ByteBuffer buf = ByteBuffer.allocate(32 + (2 + 2 + colors) * 4).order(ByteOrder.nativeOrder());
        buf.put((byte) 0);
        buf.put((byte) 2);
        buf.put((byte) 2);
        buf.put((byte) colors);
        buf.putInt(0);
        buf.putInt(0);
        Rect pad = padding != null ? padding : new Rect();
        buf.putInt(pad.left);
        buf.putInt(pad.right);
        buf.putInt(pad.top);
        buf.putInt(pad.bottom);
        buf.putInt(0);
        buf.putInt(xDivs[0]);
        buf.putInt(xDivs[1]);
        buf.putInt(yDivs[0]);
        buf.putInt(yDivs[1]);
        for (int i = 0; i < colors; i++) {
            buf.putInt(NO_COLOR);
        }
        return buf.array();
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(max, v));
    }
}
