/*
 * Runs SurfaceRenderer's work from message codes: 0 starts drawing, 1 refreshes bounds, 2 handles
 * surface destruction, 3 and 5 draw a frame, 4 pauses drawing, and 7 delivers the AnimationEvent
 * carried in obj. Any other code does nothing.
 */
package app;

import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.lang.ref.WeakReference;

class RenderHandler extends AsyncHandler {
    /**
     * Weak, so pending frame messages do not keep a discarded renderer alive; once it is
     * collected, messages are ignored.
     */
    private WeakReference<SurfaceRenderer> rendererRef;

    RenderHandler(SurfaceRenderer delegate) {
        this.rendererRef = new WeakReference<SurfaceRenderer>(delegate);
    }

    @Override
    public void handleMessage(Message msg) {
        SurfaceRenderer renderer = this.rendererRef
                .get();
        if (renderer == null) {
            return;
        }
        if (Logging.isDebugLogging())
            Logging.d("SurfaceManager", "message: " + msg.what);
        switch (msg.what) {
        case 0:
            renderer.startDrawing();
            break;
        case 1:
            renderer.refreshBounds();
            break;
        case 2:
            renderer.destroySurface();
            break;
        case 3:
        case 5:
            renderer.drawFrame();
            break;
        case 4:
            renderer.pauseDrawing();
            break;
        case 7:
            renderer.dispatchCommand((AnimationEvent) msg.obj);
            break;
        }

    }

}
