/*
 * Turns SurfaceHolder callbacks into renderer messages so the work happens later in RenderHandler.
 * Creation resets the duration scale and sends 0, a change sends 1, and destruction sends 2.
 */
package app;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final SurfaceRenderer renderer;

    SurfaceCallback(final SurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AnimationBase.resetDurationScale();
        this.renderer.handler.sendEmptyMessage(0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        this.renderer.handler.sendEmptyMessage(1);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        this.renderer.handler.sendEmptyMessage(2);
    }
}
