/*
 * Draws one frame of the trail held by TrailRenderer, reading and changing that renderer's
 * package-private fields directly. Each run erases the previous frame's dirty area of the cache
 * bitmap. It then draws segments between connected points using each point's current alpha and
 * width. Next it fades and narrows every point by the elapsed time and drops those that vanish.
 * Finally it reports the new dirty area to the listener and posts itself again 25 ms later while
 * points remain.
 */
package app;

import android.graphics.Region;
import android.os.SystemClock;

import java.util.Iterator;

class TrailRunnable implements Runnable {

    final TrailRenderer trail;

    TrailRunnable(TrailRenderer renderer) {
        trail = renderer;
    }

    @Override
    public void run() {
        if (trail.cacheBitmap != null) {
            trail.cacheCanvas.save();
            // REPLACE ignores any earlier clip, so exactly the previous dirty area is erased; save
            // and restore keep this clip from affecting later drawing.
            trail.cacheCanvas.clipRect(trail.dirtyRect, Region.Op.REPLACE);
            trail.paint.setXfermode(trail.clearMode);
            trail.cacheCanvas.drawPaint(trail.paint);
            trail.cacheCanvas.restore();
            trail.paint.setXfermode(trail.srcMode);
            if (trail.points.size() > 0) {
                if (trail.lastFrameTime <= 0L) {
                    trail.lastFrameTime = SystemClock.uptimeMillis();
                }
                long now = SystemClock.uptimeMillis();
                // Elapsed milliseconds since the last frame; this is 0 on the first frame after
                // idle, so nothing fades then.
                int duration = (int) (now - trail.lastFrameTime);
                trail.lastFrameTime = now;
                TrailPoint prevPoint = trail.points.getFirst();
                // The dirty area is rebuilt from scratch out of this frame's points.
                trail.dirtyRect.set(0, 0, 0, 0);
                boolean last = false;
                float previousX = prevPoint.x;
                float previousY = prevPoint.y;
                
                Iterator<TrailPoint> it = trail.points.iterator();
                while (it.hasNext()) {
                    TrailPoint point = it.next();
                    // Each point's box is its position padded by half the starting stroke width
                    // plus one pixel.
                    int left = (int) (point.x - trail.strokeWidth / 2 - 1.0f);
                    int top = (int) (point.y - trail.strokeWidth / 2 - 1.0f);
                    int right = (int) (point.x + trail.strokeWidth / 2 + 1.0f);
                    int bottom = (int) (point.y + trail.strokeWidth / 2 + 1.0f);
                    trail.dirtyRect.union(left, top, right, bottom);
                    // After a point is removed, the next point is marked unconnected so no line
                    // bridges the gap, and that mark stays.
                    if (last) {
                        point.connected = false;
                        last = false;
                    }
                    trail.paint.setAlpha(point.alpha);
                    trail.paint.setStrokeWidth(point.strokeWidth);
                    if (point.connected) {
                        trail.cacheCanvas.drawLine(previousX, previousY, point.x, point.y, trail.paint);
                    }
                    previousX = point.x;
                    previousY = point.y;
                    // Decay scales with elapsed time; for example, 50 ms with an alphaDecay of 6.7
                    // lowers alpha by 13.4, truncated to an int.
                    point.alpha = (int) (point.alpha - trail.alphaDecay * duration / trail.fadeDuration);
                    point.strokeWidth -= trail.strokeDecay * duration / trail.fadeDuration;
                    // A point is kept only while both its alpha and its width stay positive.
                    if (point.alpha > 0 && !(point.strokeWidth <= 0.0f)) {
                        continue;
                    }
                    
                    it.remove();
                    last = true;
                }
                trail.invalidateListener.onInvalidate(trail.dirtyRect);
                if (trail.points.size() > 0) {
                    trail.handler.postDelayed(trail.drawRunnable, 25L);
                } else {
                    // Marks the trail idle, so timing for the next stroke starts afresh.
                    trail.lastFrameTime = -1L;
                }
            }
        }
    }
}
