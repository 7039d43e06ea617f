/*
 * Draws a fading trail behind touch input into an off-screen bitmap that the owner copies onto its
 * own canvas. addTouchEvent turns touch events into TrailPoints and triggers TrailRunnable. That
 * runnable redraws the trail into the cache and reschedules itself while points remain, shrinking
 * and fading each point until it is dropped. setSize must be called before events produce output,
 * and draw copies only the area updated in the last frame. The bitmap is created lazily and freed
 * when the size changes or reset is called.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.OnInvalidateListener;

import java.util.LinkedList;

public class TrailRenderer {
    
    private Context context;
    
    private int width;
    
    private int height;
    
    /**
     * Starting stroke width in pixels for each new point, converted from 13 dip.
     */
    int strokeWidth;
    
    private int alpha;
    
    private int decayScale;
    
    private int color;

    /**
     * The time unit in milliseconds that the decay amounts are scaled by.
     */
    int fadeDuration;
    
    Paint paint;
    
    /**
     * The two transfer modes are swapped on the shared paint: CLEAR wipes the last dirty area and
     * SRC draws the segments.
     */
    PorterDuffXfermode srcMode;

    PorterDuffXfermode clearMode;
    
    final TrailRunnable drawRunnable;
    
    Handler handler;
    
    final LinkedList<TrailPoint> points;
    
    /**
     * Area covered by the last frame. The runnable erases it, then rebuilds it from the remaining
     * points, and draw copies only this area.
     */
    final Rect dirtyRect;
    
    OnInvalidateListener invalidateListener;
    
    Bitmap cacheBitmap;
    
    Canvas cacheCanvas;
    
    /**
     * Uptime of the last frame, or -1 while the trail is idle, so the next frame starts with zero
     * elapsed time.
     */
    long lastFrameTime;

    float strokeDecay;
    
    float alphaDecay;
    
    public TrailRenderer(Context context, OnInvalidateListener listener) {
        srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.context = context.getApplicationContext();
        invalidateListener = listener;
        alpha = 255;
        color = 0xE60093E8;
        strokeWidth = ConvertUtils.convertDipOrPx(this.context, 13);
        fadeDuration = 25;
        decayScale = 950;
        // These decay amounts per fadeDuration make a point vanish after about decayScale ms. For
        // example, a 39 px stroke gives strokeDecay = 39*25/950 ≈ 1.03 px, and alphaDecay =
        // 255*25/950 ≈ 6.7, per 25 ms.
        strokeDecay = strokeWidth * 1.0f * fadeDuration / decayScale;
        alphaDecay = alpha * 1.0f * fadeDuration / decayScale;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(srcMode);
        dirtyRect = new Rect();
        drawRunnable = new TrailRunnable(this);
        points = new LinkedList<TrailPoint>();
        // The no-argument Handler binds to the calling thread's looper, so the renderer must be
        // created on a thread that has one.
        handler = new Handler();
    }
    
    /**
     * Cancels any pending frame before adding points. If this call created the bitmap, the frame
     * runs at once; otherwise it is posted to the handler.
     */
    public void addTouchEvent(MotionEvent event) {
        boolean bitmapCreated = ensureBitmap();
        float x = event.getX();
        float y = event.getY();
        handler.removeCallbacks(drawRunnable);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Marked unconnected, so the first point of a stroke is not joined to the end of the
            // previous stroke.
            points.add(new TrailPoint(x, y, strokeWidth, alpha, false));
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves also add the historical samples batched into the event, which keeps fast
            // strokes smooth.
            int historySize = event.getHistorySize();
            for (int i = 0; i < historySize; i++) {
                points.add(new TrailPoint(event.getHistoricalX(i), event.getHistoricalY(i), strokeWidth, alpha, true));
            }
            points.add(new TrailPoint(x, y, strokeWidth, alpha, true));
            break;
        case MotionEvent.ACTION_UP:
            points.add(new TrailPoint(x, y, strokeWidth, alpha, true));
            break;
        default:
            break;
        }
        if (bitmapCreated) {
            drawRunnable.run();
        }
        else {
            handler.post(drawRunnable);
        }
    }
    
    /**
     * A size that differs from the cached bitmap frees it, and the next touch event creates a new
     * one.
     */
    public void setSize(int width, int height) {
        recycleBitmapIfResized(width, height);
        this.width = width;
        this.height = height;
    }
    
    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }
    
    public void reset() {
        clearTrail();
        // -1 never matches a bitmap's size, so any cached bitmap is freed.
        recycleBitmapIfResized(-1, -1);
    }
    
    public void clearTrail() {
        points.clear();
        lastFrameTime = -1L;
        handler.removeCallbacks(drawRunnable);
        if (cacheBitmap != null) {
            // Clears the bitmap to transparent; the listener is then asked for a full redraw.
            cacheBitmap.eraseColor(0);
        }
        invalidateListener.onInvalidate();
    }
    
    public void draw(Canvas canvas) {
        if (cacheBitmap != null) {
            // Keeps the top of the copied area at least half a stroke plus one pixel from the top;
            // for example, a 39 px stroke gives a minimum of 20.
            if(dirtyRect.top <= strokeWidth / 2 + 1){
                dirtyRect.top = strokeWidth / 2 + 1;
            }
            canvas.drawBitmap(cacheBitmap, dirtyRect, dirtyRect, null);
        }
    }

    /**
     * Creates the bitmap only once, and only when a positive size is known. Returns true just on
     * the call that creates it.
     */
    private boolean ensureBitmap() {
        boolean created = false;
        if (cacheBitmap == null && width > 0 && height > 0) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            created = true;
        }
        return created;
    }
    
    private void recycleBitmapIfResized(int newWidth, int newHeight) {
        if (cacheBitmap != null && (cacheBitmap.getWidth() != newWidth || cacheBitmap.getHeight() != newHeight)) {
            cacheBitmap.recycle();
            cacheBitmap = null;
            cacheCanvas = null;
        }
    }
}
