/*
 * Paints an overlay of an optional dimming layer, an optional mask rectangle and whatever the
 * current CanvasTouchable delegate draws, in that order, and routes touch gestures to that
 * delegate. A gesture is bound to the delegate that is current at ACTION_DOWN and stays bound in
 * touchDelegate until UP or CANCEL. If the delegate is swapped, or a new DOWN arrives, during a
 * gesture, the old owner first receives a synthetic cancel. Each setter invalidates only when its
 * value really changes.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class DrawingOverlayView extends View
{
    /**
     * Delegate that draws and receives new gestures; touchDelegate below is whichever delegate
     * owns the gesture in progress, or null when there is none.
     */
    private CanvasTouchable complexViewDelegate;
    private CanvasTouchable touchDelegate;
    private Paint paint;
    private boolean nightMode;
    private boolean maskMode;
    private Rect maskRect;


    public DrawingOverlayView(Context context)
    {
        super(context);
        initPaint();
    }


    /**
     * Called from the constructor; calling it again replaces the mask with an empty Rect and gives
     * a fresh Paint.
     */
    public void initPaint()
    {
        paint = new Paint();
        maskRect = new Rect();
    }


    public void setNightMode(boolean nightMode)
    {
        if (this.nightMode != nightMode)
        {
            this.nightMode = nightMode;
            invalidate();
        }
    }


    public void setMaskMode(boolean maskMode)
    {
        if (this.maskMode != maskMode)
        {
            this.maskMode = maskMode;
            invalidate();
        }
    }


    public void setMaskRect(int left, int top, int right, int bottom)
    {
        // The new bounds are stored even while mask mode is off, so enabling mask mode later shows
        // them; a redraw is requested only when the mask is visible, because onDraw ignores the
        // rect otherwise.
        if (maskRect.left != left || maskRect.top != top || maskRect.right != right || maskRect.bottom != bottom)
        {
            maskRect.set(left, top, right, bottom);
            if (maskMode)
            {
                invalidate();
            }
        }
    }


    public void setComplexViewDelegate(CanvasTouchable complexViewDelegate)
    {
        // Cancelling here means the previous delegate is never left waiting for an UP that would
        // now go to the new one.
        if (this.complexViewDelegate != complexViewDelegate)
        {
            this.complexViewDelegate = complexViewDelegate;
            cancelTouch();
        }
    }


    public CanvasTouchable getComplexViewDelegate()
    {
        return complexViewDelegate;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        CanvasTouchable touchTarget;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN)
        {
            // A new gesture first cancels any gesture still bound, then binds to the delegate that
            // is current at this moment.
            cancelTouch();
            touchDelegate = complexViewDelegate;
            touchTarget = touchDelegate;
        }
        else
        {
            touchTarget = touchDelegate;
            // The final UP or CANCEL is still dispatched to the bound target below before the
            // binding is dropped.
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
            {
                touchDelegate = null;
            }
        }
        boolean result = false;
        if (touchTarget != null)
        {
            result = touchTarget.handleTouch(event);
        }
        // If the delegate rejects the DOWN, the binding is cleared and false is returned, so the
        // view does not receive the rest of this gesture.
        if (!result && action == MotionEvent.ACTION_DOWN)
        {
            touchDelegate = null;
        }
        return result;
    }


    private void cancelTouch()
    {
        if (touchDelegate != null)
        {
            // The field is cleared before dispatch, so a call back into this view from handleTouch
            // finds no gesture left to cancel. The synthetic event uses the current uptime as both
            // down and event time, at position (0,0), and is recycled once delivered.
            CanvasTouchable target = touchDelegate;
            touchDelegate = null;
            long downTime = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            target.handleTouch(cancelEvent);
            cancelEvent.recycle();
        }
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        // Night mode fills the whole canvas first, the mask rect is drawn over that, and the
        // delegate draws last, on top of both.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (nightMode)
        {
            paint.setColor(0x88222222);
            canvas.drawColor(0x88222222);
        }
        if (maskMode && maskRect != null)
        {
            paint.setColor(0x64999999);
            canvas.drawRect(maskRect, paint);
        }
        if (complexViewDelegate != null)
        {
            complexViewDelegate.draw(canvas);
        }
    }

}
