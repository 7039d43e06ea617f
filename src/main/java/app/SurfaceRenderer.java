/*
 * Draws an AnimationSequence onto a SurfaceView, running its drawing work through messages that
 * RenderHandler maps back to these methods. Surface creation, when a group is set, starts a frame
 * loop that reposts message 5 every 10 ms. surfaceReady gates each draw: startDrawing and
 * onBoundsChanged set it, while each posted frame and pauseDrawing clear it. The renderer reaches
 * every node as its invalidate listener through AnimationSequence.setRenderer. Surface destruction
 * empties the bounds and queues a pause.
 */
package app;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.iflytek.common.util.log.Logging;

public final class SurfaceRenderer implements LayoutChangeListener {
    private SurfaceHolder.Callback surfaceCallback;
    private SurfaceView surfaceView;
    /**
     * Counts consecutive loop iterations without a ready surface; each real draw resets it to 0.
     */
    private int idleFrames;
    private boolean surfaceReady;
    Handler handler;
    private boolean pendingRedraw;
    private AnimationSequence animationGroup;
    private Rect bounds;

    public SurfaceRenderer(SurfaceView view) {
        this.surfaceCallback = new SurfaceCallback(this);
        this.surfaceReady = false;
        this.idleFrames = 0;
        this.pendingRedraw = false;
        setSurfaceView(view);
    }

    /**
     * The handler is created once and kept when the view is swapped, so queued messages still
     * reach this renderer.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        SurfaceHolder holder = this.surfaceView.getHolder();
        holder.setFormat(PixelFormat.RGBA_8888);
        holder.addCallback(this.surfaceCallback);
        if (this.handler == null) {
            this.handler = new RenderHandler(this);
        }
    }

    /**
     * clearElements recycles the old group's keys and empties its indexes before the new group
     * takes over as drawing source.
     */
    public void setAnimationGroup(AnimationSequence animations) {
        if (this.animationGroup != null) {
            this.animationGroup.clearElements();
        }
        this.animationGroup = animations;
        animations.setRenderer(this);
    }

    public void postCommand(AnimationEvent command) {
        this.handler.obtainMessage(7, command).sendToTarget();
    }

    public void stopRendering() {
        this.handler.sendEmptyMessage(6);
        SurfaceHolder holder = this.surfaceView.getHolder();
        holder.removeCallback(this.surfaceCallback);
    }

    // Reschedules itself; gives up after 100 frames without a ready surface until bounds change.
    final void drawFrame() {
        // Rescheduling first keeps the loop going even when drawing throws. At 10 ms per
        // iteration, the 101st consecutive idle frame comes after roughly a second.
        this.handler.sendEmptyMessageDelayed(5, 10L);
        if (!this.surfaceReady) {
            this.idleFrames++;
            if (this.idleFrames > 100) {
                this.handler.removeMessages(5);
                this.pendingRedraw = true;
            }
        } else {
            this.idleFrames = 0;
            Canvas canvas = null;
            try {
                canvas = this.surfaceView.getHolder().lockCanvas();
                if (canvas != null) {
                    this.animationGroup.draw(canvas);
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.e("SurfaceManager",
                            "error occurs when SurfaceView drawing: "
                                    + e.toString());
                }
            } finally {
                if (canvas != null) {
                    try {
                        this.surfaceView.getHolder().unlockCanvasAndPost(canvas);
                        // Cleared after each posted frame, so the next iteration draws only if
                        // onBoundsChanged or startDrawing has marked the surface ready again.
                        this.surfaceReady = false;
                    } catch (Exception e) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(
                                    "SurfaceManager",
                                    "error occurs when SurfaceView post canvas: "
                                            + e.toString());
                        }
                    }
                }
            }
        }
    }

    final void pauseDrawing() {
        this.handler.removeMessages(5);
        this.handler.removeMessages(3);
        this.surfaceReady = false;
    }

    final void startDrawing() {
        syncBounds();
        // The event is recycled inside dispatchCommand after the group has seen it.
        AnimationEvent key = AnimationEvent.obtain(1, null, -1);
        dispatchCommand(key);
        if (this.animationGroup != null) {
            this.surfaceReady = true;
            this.handler.sendEmptyMessage(5);
        }
    }

    final void refreshBounds() {
        syncBounds();
        setBounds(this.bounds);
    }

    /**
     * Emptying bounds makes the next syncBounds see a size change, e.g. 0x0 against 720x400, and
     * push fresh bounds to the group. Message 4 queues pauseDrawing rather than stopping the loop
     * at once.
     */
    final void destroySurface() {
        if (this.bounds != null) {
            this.bounds.setEmpty();
        }
        if (this.animationGroup != null) {
            this.animationGroup.tick();
        }
        this.handler.sendEmptyMessage(4);
    }

    final void dispatchCommand(AnimationEvent command) {
        if (this.animationGroup != null) {
            this.animationGroup.handleKey(command);
        }
        command.recycle();
    }

    /**
     * Updates and propagates bounds only when width or height differs from the stored Rect; the
     * origin is always 0,0.
     */
    private void syncBounds() {
        if (this.bounds == null) {
            this.bounds = new Rect();
        }
        int width = this.surfaceView.getWidth();
        int height = this.surfaceView.getHeight();
        if ((width != this.bounds.width())
                || (height != this.bounds.height())) {
            this.bounds.set(0, 0, width, height);
            if (this.animationGroup != null) {
                this.animationGroup.setBounds(this.bounds);
            }
        }
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        this.surfaceReady = true;
        if (this.pendingRedraw) {
            this.handler.sendEmptyMessage(5);
            this.pendingRedraw = false;
        }
    }

    public void setBounds(Rect bounds) {
        onBoundsChanged(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

}
