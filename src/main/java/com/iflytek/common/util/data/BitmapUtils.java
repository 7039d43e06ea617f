/*
 * Stateless bitmap helpers built on BitmapFactory, Canvas and Bitmap.compress. The decoding
 * methods return null when input can't be opened or decoded, and several turn an OutOfMemoryError
 * into null. The fitting path is shared: getSuitRatio picks a factor, scaleBitmap applies it and
 * can recycle the source, and the thumbnail and URI methods then compress the result to JPEG
 * bytes. The blur copies the pixels into an array and runs a horizontal and then a vertical box
 * pass over it.
 */
package com.iflytek.common.util.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.util.Base64;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Decoding, scaling, blurring, converting and saving of bitmaps. */
public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /** Picture kinds given by getPictureType. */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_JPG = 1;
    public static final int TYPE_PNG = 2;
    public static final int TYPE_GIF = 3;

    private BitmapUtils() {
    }

    /** Decodes a file or an asset; with catchOom an OutOfMemoryError gives null. */
    public static Bitmap createBitmap(Context context, String path, boolean fromAssets,
            BitmapFactory.Options options, boolean catchOom) {
        InputStream in = null;
        try {
            in = fromAssets ? context.getAssets().open(path) : new FileInputStream(path);
            // decodeStream also returns null for data it can't decode; the stream is closed in
            // finally on every path.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "createBitmap: can't open " + path);
            }
            return null;
        } catch (OutOfMemoryError e) {
            if (!catchOom) {
                throw e;
            }
            Logging.e(TAG, "createBitmap out of memory: " + path);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public static Bitmap createBitmapForPath(Context context, String path, boolean fromAssets, boolean catchOom) {
        // Null options means BitmapFactory's defaults.
        return createBitmap(context, path, fromAssets, null, catchOom);
    }

    /**
     * With close false the caller keeps ownership of the stream and must close it.
     */
    public static Bitmap createBitmapFromIs(InputStream in, boolean close) {
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } catch (OutOfMemoryError e) {
            Logging.e(TAG, "createBitmapFromIs out of memory");
            return null;
        } finally {
            if (close) {
                IOUtils.closeQuietly(in);
            }
        }
    }

    public static BitmapDrawable createBitmapDrawable(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Uses the context's resources so the drawable gets the display density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** A nine-patch drawable from the bitmap and its chunk; null when the chunk is not valid. */
    public static NinePatchDrawable createNinePatchDrawable(Context context, Bitmap bitmap, byte[] chunk,
            Rect padding, String srcName) {
        if (bitmap == null || chunk == null || !android.graphics.NinePatch.isNinePatchChunk(chunk)) {
            return null;
        }
        return new NinePatchDrawable(context.getResources(), bitmap, chunk,
                padding != null ? padding : new Rect(), srcName);
    }

    /** Draws the drawable at its intrinsic size (1x1 when it has none) into a bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable's own bitmap is returned, not a copy, so recycling the result breaks the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size;
        // clamping to 1 keeps createBitmap from failing.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored so the caller's drawable keeps its layout after being
        // drawn here.
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    /** The drawable drawn at 1/factor of its bounds' size; null when it has no size. */
    public static Bitmap createScaleBitmap(Drawable drawable, int factor) {
        // A factor of zero would divide by zero, so zero or less yields null.
        if (drawable == null || factor <= 0) {
            return null;
        }
        Rect bounds = drawable.getBounds();
        // Bounds win when they are set; the intrinsic size is the fallback.
        int width = bounds.width() > 0 ? bounds.width() : drawable.getIntrinsicWidth();
        int height = bounds.height() > 0 ? bounds.height() : drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // For 1080 by 1920 at factor 4 the bitmap is 270 by 480; a width of 3 gives 0 and is
        // clamped to 1.
        int w = Math.max(1, width / factor);
        int h = Math.max(1, height / factor);
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The canvas scale maps full-size drawing into the small bitmap: 270/1080 = 0.25 in
            // the example above.
            canvas.scale(w / (float) width, h / (float) height);
            Rect old = new Rect(bounds);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            drawable.setBounds(old);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** A box-blurred copy of the bitmap with the radius in pixels (two passes). */
    public static Bitmap createBlurBitmapFromDrawable(Bitmap src, float radius) {
        if (src == null) {
            return null;
        }
        // Radius 0.3 rounds to 0 and is raised to 1; 2.6 becomes 3.
        int r = Math.max(1, Math.round(radius));
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The horizontal pass writes tmp from pixels and the vertical pass writes pixels back from
        // tmp, so the result ends in pixels and src is untouched.
        boxBlur(pixels, tmp, w, h, r, true);
        boxBlur(tmp, pixels, w, h, r, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Each output pixel is the per-channel mean of the window i-r..i+r along its row or column,
     * clipped at the edges. n counts the pixels actually summed: with r 1 the first pixel averages
     * 2 pixels and inner ones 3. The cost grows with w times h times r.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift makes alpha 0xff give 255, not a sign-extended negative.
                    a += (p >>> 24);
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates, so the means round down.
                int v = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * w + i] = v;
                } else {
                    out[i * w + line] = v;
                }
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean recycleSrc) {
        if (bitmap == null) {
            return null;
        }
        // 100 by 50 at scale 0.333 gives round(33.3) = 33 by round(16.65) = 17; the minimum is 1
        // by 1.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return scaleBitmap(bitmap, w, h, recycleSrc);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean recycleSrc) {
        if (bitmap == null) {
            return null;
        }
        // createScaledBitmap returns the source itself when the size is unchanged, which is why
        // the recycle below is skipped in that case.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (recycleSrc && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The factor that fits width x height into maxWidth x maxHeight keeping its shape; with
     * onlyShrink a size that already fits keeps factor 1.
     */
    public static float getSuitRatio(int width, int height, int maxWidth, int maxHeight, boolean onlyShrink) {
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        // 2000 by 1000 into 800 by 800 gives min(0.4, 0.8) = 0.4, so 800 by 400; 400 by 300 gives
        // 2.0, which onlyShrink turns into 1.
        float ratio = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        if (onlyShrink && ratio > 1f) {
            return 1f;
        }
        return ratio;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** The file holds a picture that can be decoded. */
    public static boolean isBitmapAvailable(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read and no pixels are allocated; outWidth and outHeight stay
        // non-positive when decoding fails.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** TYPE_JPG, TYPE_PNG or TYPE_GIF from the file's first bytes; TYPE_UNKNOWN otherwise. */
    public static int getPictureType(File file) {
        if (file == null || !file.isFile()) {
            return TYPE_UNKNOWN;
        }
        byte[] head = new byte[8];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // read may return fewer than 8 bytes, or -1 for an empty file, so each test checks n
            // first.
            int n = in.read(head);
            // This is the JPEG start-of-image marker.
            if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
                return TYPE_JPG;
            }
            // Only the first four of the eight PNG signature bytes are compared.
            if (n >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
                return TYPE_PNG;
            }
            // GIF8 is the prefix shared by GIF87a and GIF89a.
            if (n >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
                return TYPE_GIF;
            }
            return TYPE_UNKNOWN;
        } catch (IOException e) {
            return TYPE_UNKNOWN;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String dir, String name, boolean png) {
        if (bitmap == null || dir == null || name == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // An existing file of that name is overwritten.
            out = new FileOutputStream(new File(folder, name));
            // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logging.e(TAG, "saveBitmapToFile error", e);
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /** Re-encodes a picture file as JPEG (white behind transparent parts). */
    public static boolean changePngToJpg(String src, String dst) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return false;
        }
        // JPEG has no alpha, so the picture is drawn over a white-filled copy and transparent
        // areas come out white.
        Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(opaque);
        canvas.drawColor(0xffffffff);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The decoded source is freed as soon as it is copied; opaque is recycled in finally on
        // every path.
        bitmap.recycle();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            return opaque.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logging.e(TAG, "changePngToJpg error", e);
            return false;
        } finally {
            IOUtils.closeQuietly(out);
            opaque.recycle();
        }
    }

    public static String convertBitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always JPEG at the given quality; NO_WRAP keeps the Base64 text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static byte[] compressToLimit(Bitmap bitmap, int maxBytes) {
        // Tries quality 100, 90, down to 10, stopping at the first size within maxBytes. A
        // maxBytes of zero or less means one pass at 100. The result can still exceed the limit
        // after quality 10.
        int quality = 100;
        byte[] data;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (maxBytes > 0 && data.length > maxBytes && quality > 0);
        return data;
    }

    /**
     * A JPEG thumbnail of the picture file, fitted into width x height and compressed until
     * it is at most maxBytes long; null when the file can't be decoded.
     */
    public static byte[] generateThumbData(String path, int width, int height, int maxBytes) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        float ratio = getSuitRatio(bitmap.getWidth(), bitmap.getHeight(), width, height, true);
        // scaleBitmap recycles the source unless it is returned unchanged, as at ratio 1; thumb is
        // recycled after compression either way.
        Bitmap thumb = scaleBitmap(bitmap, ratio, true);
        byte[] data = compressToLimit(thumb, maxBytes);
        thumb.recycle();
        return data;
    }

    /** The picture at the URI fitted into maxWidth x maxHeight, as JPEG bytes of the quality. */
    public static byte[] createBitmapFormUri(Activity activity, Uri uri, int maxWidth, int maxHeight, int quality) {
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // The picture is decoded at full size before fitting, so a picture too large for
            // memory reaches the OutOfMemoryError branch and gives null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            float ratio = getSuitRatio(bitmap.getWidth(), bitmap.getHeight(), maxWidth, maxHeight, true);
            Bitmap scaled = scaleBitmap(bitmap, ratio, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            scaled.recycle();
            return out.toByteArray();
        } catch (IOException e) {
            Logging.e(TAG, "createBitmapFormUri error", e);
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
